// Stand-in for Bukkit's PluginManager: registers listeners and calls their handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private record Handler(Listener listener, Method method)
	{
		int priority() { return method.getAnnotation(EventHandler.class).priority().ordinal(); }
	}

	private final List<Handler> handlers = new ArrayList<>();

	/** Registers each of the listener's methods marked with @EventHandler. */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method m : listener.getClass().getMethods())
		{
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1)
			{
				handlers.add(new Handler(listener, m));
			}
		}
		// By priority, then by name, so handlers of one priority run in a fixed order.
		handlers.sort(Comparator.comparingInt(Handler::priority).thenComparing(h -> h.method().getName()));
	}

	/** Calls each handler whose parameter takes this event. */
	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for (Handler h : handlers)
		{
			if (h.method().getParameterTypes()[0].isInstance(event))
			{
				h.method().invoke(h.listener(), event);
			}
		}
	}
}

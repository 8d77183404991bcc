// Stand-in for Bukkit's FileConfiguration: the top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** There are no defaults to copy, so the options are the configuration itself. */
	public FileConfiguration options() { return this; }

	public FileConfiguration copyDefaults(boolean value) { return this; }

	/** A new list of the strings under this key; empty when there are none. */
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		if (values.get(path) instanceof List<?> l)
		{
			for (Object o : l)
			{
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}

	/** Reads the file, if there is one. */
	public void load(File file) throws IOException
	{
		if (!file.exists()) { return; }
		try (Reader in = Files.newBufferedReader(file.toPath()))
		{
			Map<String, Object> read = new Yaml().load(in);
			if (read != null) { values.putAll(read); }
		}
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(options).dump(values, out);
		}
	}
}

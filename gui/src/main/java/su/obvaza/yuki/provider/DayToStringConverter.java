/*
 * Integer-to-String converter that looks values up in the Directory.days list.
 */
package su.obvaza.yuki.provider;

import su.obvaza.yuki.directory.Directory;

public class DayToStringConverter extends DirectoryListConverter {
	public DayToStringConverter() {
		super(Directory.days);
	}
}

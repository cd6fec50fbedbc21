/*
 * Integer-to-String converter that asks a DirectoryList for the display value; subclasses such as
 * DayToStringConverter only choose the list.
 */
package su.obvaza.yuki.provider;

import org.eclipse.core.databinding.conversion.IConverter;

import su.obvaza.yuki.directory.DirectoryList;

/**
 * 
 * Конвертер из статичекого сотвествия Целое->Строка
 * 
 */
public class DirectoryListConverter implements IConverter {

	/**
	 * Set once in the constructor; if it is null, convert throws.
	 */
	private DirectoryList list;

	@Override
	public Object getFromType() {
		return Integer.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}

	public DirectoryListConverter(DirectoryList list) {
		this.list = list;
	}

	@Override
	public Object convert(Object fromObject) {
		return list.getDisplayValue(fromObject);
	}

}

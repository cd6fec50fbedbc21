/*
 * Mutable settings object handed to a selection dialog: sort column and direction, an additional
 * filter and a multi flag, each with a plain getter and setter.
 */
package su.obvaza.yuki.editors;

import ru.ssa.cashadmin.utils.ObvazaFilter;

public class DirectorySelectDialogState {
	/**
	 * номер колонки для сортировки
	 */
	private Integer sortedColumnIndex;
	/**
	 * направление сортировки
	 */
	private boolean ascendingSortedColumn;
	
	/**
	 * Stays null until set, as does sortedColumnIndex; both boolean fields start as false.
	 */
	private ObvazaFilter<?> additionalFilter;
	
	private boolean multi;
	
	public void setAscendingSortedColumn(boolean ascendingSortedColumn) {
		this.ascendingSortedColumn = ascendingSortedColumn;
	}

	public boolean isAscendingSortedColumn() {
		return ascendingSortedColumn;
	}

	public void setSortedColumnIndex(Integer sortedColumnIndex) {
		this.sortedColumnIndex = sortedColumnIndex;
	}

	public Integer getSortedColumnIndex() {
		return sortedColumnIndex;
	}
	public ObvazaFilter<?> getAdditionalFilter() {
		return additionalFilter;
	}

	public void setAdditionalFilter(ObvazaFilter<?> additionalFilter) {
		this.additionalFilter = additionalFilter;
	}
	/**
	 * @return the multi
	 */
	public boolean isMulti() {
		return multi;
	}

	/**
	 * @param multi the multi to set
	 */
	public void setMulti(boolean multi) {
		this.multi = multi;
	}

}

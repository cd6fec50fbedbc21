/*
 * Base cell label provider for column viewers. update fills each cell's text and image from
 * getColumnText and getColumnImage, which return null unless a subclass overrides them. Sort text
 * comes from getColumnText for the requested column, while tooltip text comes from getColumnText
 * for the column stored in index.
 */
package su.obvaza.yuki.provider;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

import su.obvaza.yuki.view.sort.ISortLabelProvider;

public class DirectoryCellLabelProvider extends StyledCellLabelProvider implements ISortLabelProvider {

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		int index = cell.getColumnIndex();
		String columnText = getColumnText(element, index);
		cell.setText(columnText);
		cell.setImage(getColumnImage(element, index));
		// super.update is called last, so the styled provider works on the text and image already
		// set.
		super.update(cell);
	}

	/**
	 * The column used for tooltip text defaults to 0 and changes only through setIndex.
	 */
	private Integer index = 0;

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getSortColumnText(Object element, int columnIndex) {
		return getColumnText(element, columnIndex);
	}

	@Override
	public String getToolTipText(Object element) {
		// If setIndex(null) was called, unboxing the index here throws NullPointerException.
		return getColumnText(element, getIndex());
	}

	@Override
	public Point getToolTipShift(Object object) {
		// The tooltip is shifted 20 pixels up, appears after 20 ms and stays for 5000 ms.
		return new Point(0, -20);
	}

	@Override
	public int getToolTipDisplayDelayTime(Object object) {
		return 20;
	}

	@Override
	public int getToolTipTimeDisplayed(Object object) {
		return 5000;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public Integer getIndex() {
		return index;
	}

}

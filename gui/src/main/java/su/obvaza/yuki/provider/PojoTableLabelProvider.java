/*
 * Turns bean rows into table cell content, with one ExtendedColumn per column index. update first
 * asks the column's ImageExtractor for an image and falls back to text only when no image comes
 * back. Text comes from reading the column property through BeanUtils, then the column's converter
 * or a built-in formatter per value type. A nested property whose parent object is null shows a
 * not-found message with the parent's code or id, if one can be read. Global rows get a cyan
 * background.
 */
package su.obvaza.yuki.provider;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.expression.DefaultResolver;
import org.apache.commons.beanutils.expression.Resolver;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.artixadmin.format.ObvazaFormatter;
import su.obvaza.yuki.view.CellEditorType;
import su.obvaza.yuki.view.ExtendedColumn;
import su.obvaza.yuki.view.ImageExtractor;

public class PojoTableLabelProvider extends StyledCellLabelProvider {

	private static final Logger log = LoggerFactory.getLogger(PojoTableLabelProvider.class);

	private List<ExtendedColumn> columns = null;

	/**
	 * Splits dotted property expressions such as "unit.name" into their first segment and the
	 * rest.
	 */
	private Resolver resolver = new DefaultResolver();

	private boolean globalEnable;

	public PojoTableLabelProvider(List<ExtendedColumn> columns) {
		this(columns, true);
	}

	/**
	 * 
	 * @param globalEnable
	 *            true - highlight global element.
	 */
	public PojoTableLabelProvider(List<ExtendedColumn> columns, boolean globalEnable) {
		if (columns == null) {
			throw new IllegalArgumentException("Columns is null");
		}
		this.columns = columns;
		this.globalEnable = globalEnable;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		int index = cell.getColumnIndex();
		// The image takes precedence, so a column with an extractor shows text only when the image
		// is null.
		Image image = getColumnImage(element, index);
		cell.setImage(image);
		if (image == null) {
			String columnText = getColumnText(element, index);
			cell.setText(columnText);
		}
		// Rows whose ownerStoreId is "$$all$$" get a cyan background. This happens only when
		// highlighting is enabled and ObvazaAdminContextHolder.isCashserver() is true.
		if (globalEnable && ObvazaAdminContextHolder.isCashserver() && isGlobal(element)) {
			cell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_CYAN));
		}
		// The base class then applies the text, image and colours set on the cell.
		super.update(cell);
	}

	private boolean isGlobal(Object element) {
		try {
			// A null property turns into "null" and so counts as not global. A bean without
			// ownerStoreId throws NoSuchMethodException, which is logged for every cell drawn.
			Object obj = PropertyUtils.getProperty(element, "ownerStoreId");
			return StringUtils.equals("$$all$$",String.valueOf(obj));
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			log.error(e.getMessage(), e);
			return false;
		}
		
	}

	public String getColumnText(Object element, int columnIndex) {
		// Returned when element is null or when reading the property throws.
		String result = "error on extract data";
		if (element != null) {
			ExtendedColumn column = columns.get(columnIndex);
			String property = column.getColumnProperty();
			try {
				if (!resolver.hasNested(property)) {
					result = getResult(element, column, property);
				} else {
					/*
					 * Если nested property не пусто, то читаем его значение, если не пусто то
					 * возвращаем свойство
					 */
					String nested = resolver.next(property);
					Object obj = PropertyUtils.getProperty(element, nested);
					if (obj != null) {
						result = getResult(element, column, property);
					} else {
						/**
						 * Если значение объекта свойства пустое, пытаемся взять свойство code деталей
						 * объекта Если и его нет возвращаем специальное значение
						 */
						String codeProperty = nested + "code";
						// For property "unit.name" with a null unit, the candidates are tried in
						// order: "unitcode", then "unitid", then "idunit". An empty string is
						// shown when none of them is readable or its value is null.
						if (!PropertyUtils.isReadable(element, codeProperty)) {
							codeProperty = nested + "id";
							if (!PropertyUtils.isReadable(element, codeProperty)) {
								codeProperty = "id" + nested;
							}
						}
						Object code = null;
						if (PropertyUtils.isReadable(element, codeProperty)) {
							code = PropertyUtils.getProperty(element, codeProperty);
						}
						if (code != null) {
							result = "<объект с кодом " + code + " не найден>";
						} else {
							result = "";
						}
					}
				}

			} catch (Exception e) {
				log.error(e.getMessage() + " Property:" + property, e);
			}
		}
		return result;
	}

	private String getResult(Object element, ExtendedColumn column, String property)
			throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		String result;
		Object obj = PropertyUtils.getProperty(element, property);
		// BOOLEAN and ACTIVE columns always show the column's default display value, whatever the
		// property holds. When there is no default, the cell text is null.
		if ((obj == null) || (column.getCellEditorType() == CellEditorType.BOOLEAN)
				|| (column.getCellEditorType() == CellEditorType.ACTIVE)) {
			if (column.getDefaultDisplayValue() == null) {
				result = getNullResult();
			} else {
				result = column.getDefaultDisplayValue();
			}
		} else {
			if (column.getConverter() != null) { // Если есть конвертор пробуем
													// использовать
				result = convertValueUseConverter(column, obj);
			} else {
				result = convertValueUseDefault(property, obj, column.getCellEditorType());
				/*
				 * Конвертируем используя дефолтный конвертор.
				 */
			}
		}
		return result;
	}

	private String getNullResult() {
		return null;
	}

	private String convertValueUseDefault(String property, Object obj,
			CellEditorType cellEditorType) {
		String result = null;
		// The value's runtime type picks the formatter. An unlisted type is logged and yields null
		// text.
		if (obj instanceof String) {
			result = (String) obj;
		} else if (obj instanceof java.util.Date) {
			result = ObvazaFormatter.INSTANCE.timestampToString((java.util.Date) obj);
		} else if (obj instanceof Integer) {
			result = Integer.toString((Integer) obj);
		} else if (obj instanceof Long) {
			result = Long.toString((Long) obj);
		} else if (obj instanceof BigDecimal) {
			// CURRENCY values get 2 fraction digits and QUANTITY values get 3. Other BigDecimal
			// columns use the formatter's default.
			if (cellEditorType == CellEditorType.CURRENCY) {
				result = ObvazaFormatter.INSTANCE.decimalToString((BigDecimal) obj, 2);
			} else
				if (cellEditorType == CellEditorType.QUANTITY) {
					result = ObvazaFormatter.INSTANCE.decimalToString((BigDecimal) obj, 3);
				}
				else{
					result = ObvazaFormatter.INSTANCE.decimalToString((BigDecimal) obj);
				}
		} else if (obj instanceof Boolean) {
			result = String.valueOf(obj);
		} else if (obj instanceof BigInteger) {
			result = ObvazaFormatter.INSTANCE.integerToString((BigInteger) obj);
		} else {
			log.error("Unknown value type,value={}, property={},class={}", obj, property, (obj != null) ? obj.getClass() : null);
		}
		return result;
	}

	/**
	 * Функция конвертирует значение объекта в строку используя конвертер
	 */
	private String convertValueUseConverter(ExtendedColumn column, Object obj) {
		String result = null;
		Object conversionResult = column.getConverter().convert(obj);
		// A converter that returns anything other than a String, null included, leaves the text
		// null.
		if (conversionResult instanceof String) {
			result = (String) conversionResult;
		} else {
			log.error("Bad result of conversion object:{},result:{},column:{}", obj, conversionResult, column);
		}
		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		ExtendedColumn column = columns.get(columnIndex);
		String property = column.getColumnProperty();
		ImageExtractor imageExtractor = column.getImageExtractor();
		if (imageExtractor != null) {
			try {
				// A failed read is logged and null is returned, so update falls back to text.
				Object obj = PropertyUtils.getProperty(element, property);
				return imageExtractor.getImage(obj);
			} catch (Exception e) {
				log.error(e.getMessage() + " Property: " + property, e);
			}
		}
		return null;
	}

}

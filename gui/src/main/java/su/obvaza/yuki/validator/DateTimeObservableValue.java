/*
 * Exposes an SWT DateTime widget as a data-binding observable Date, built from the widget's
 * year-to-seconds fields. Selection events on the widget re-read it and fire a diff from the
 * cached value. doSetValue writes a Date into the widget and fires its own diff. The cached value
 * serves only as the old side of those diffs, while doGetValue reads the widget each time.
 */
package su.obvaza.yuki.validator;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Наблюдаемое значение {@link Date} виджета {@link DateTime}: дата и время из всех полей виджета
 * 
 * <p>{@code null} виджет не меняет; изменение сообщается по {@code SWT.Selection}
 */
public class DateTimeObservableValue extends AbstractObservableValue {

	private final DateTime dateTime;

	private Date value;

	private final Listener listener = new Listener() {
		@Override
		public void handleEvent(Event event) {
			Date newValue = read();
			fireValueChange(Diffs.createValueDiff(value, newValue));
			// The value is cached after firing, so the next event's diff starts from this reading.
			value = newValue;
		}
	};

	public DateTimeObservableValue(DateTime dateTime) {
		super(DisplayRealm.getRealm(dateTime.getDisplay()));
		this.dateTime = dateTime;
		this.value = read();
		dateTime.addListener(SWT.Selection, listener);
	}

	private Date read() {
		Calendar cal = Calendar.getInstance();
		// Clearing drops the current milliseconds, so equal widget fields always give equal Dates.
		cal.clear();
		cal.set(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay(), dateTime.getHours(),
				dateTime.getMinutes(), dateTime.getSeconds());
		return cal.getTime();
	}

	@Override
	public Object getValueType() {
		return Date.class;
	}

	@Override
	protected Object doGetValue() {
		return read();
	}

	@Override
	protected void doSetValue(Object newValue) {
		// A null is ignored: the widget keeps its date and no change fires.
		if (newValue != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime((Date) newValue);
			dateTime.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			dateTime.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
			Date oldValue = value;
			// The widget is re-read, so milliseconds are dropped: 10:15:30.500 is reported as
			// 10:15:30.
			value = read();
			fireValueChange(Diffs.createValueDiff(oldValue, value));
		}
	}

	@Override
	public synchronized void dispose() {
		// A disposed SWT widget throws on removeListener.
		if (!dateTime.isDisposed()) {
			dateTime.removeListener(SWT.Selection, listener);
		}
		super.dispose();
	}
}

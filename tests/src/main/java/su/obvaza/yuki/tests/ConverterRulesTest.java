/*
 * Pins the behaviour of each converter family (numbers and text, flags and key values, dates,
 * codes and images, check-box field converters), including what each does on null or on input of
 * the wrong kind. Most checks convert forward and back and compare with the start value. The
 * widget-based converters read a live SWT control, so those tests build controls on a throwaway
 * Shell and dispose it in finally. The last test round-trips keyboard codes through
 * KeyboardKeyCodeConverter and checks three display strings against JFace KeyStroke.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import su.obvaza.artixadmin.format.ObvazaFormatter;
import su.obvaza.yuki.binding.ToCurrentDateTimeFieldConverter;
import su.obvaza.yuki.binding.ToCurrentDateTimeFieldConverterAsString;
import su.obvaza.yuki.binding.ToCurrentTextFieldConverter;
import su.obvaza.yuki.binding.ToDefaultComboBoxFieldConverter;
import su.obvaza.yuki.binding.ToDefaultIntegerConverter;
import su.obvaza.yuki.binding.ToTimeFieldConverter;
import su.obvaza.yuki.converter.*;
import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.MyKeyValue;
import su.obvaza.yuki.editors.CommonEditorComposite;
import su.obvaza.yuki.provider.BooleanToSexConverter;
import su.obvaza.yuki.provider.DateTimeToStringConverter;
import su.obvaza.yuki.provider.DateToStringConverter;
import su.obvaza.yuki.provider.DayToStringConverter;
import su.obvaza.yuki.provider.DirectoryListConverter;
import su.obvaza.yuki.provider.DirectoryMapConverter;
import su.obvaza.yuki.provider.TimeToStringConverter;
import su.obvaza.yuki.provider.TimestampToDateConverter;

/**
 * Правила конвертеров по семействам (с ветками null и неверного входа) и круговой путь
 * кодов клавиш KeyboardKeyCodeConverter
 */
public class ConverterRulesTest {
	/**
	 * Base64 text that Base64ToImageConverter must turn into a non-null Image below.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

	@Test
	public void numbersAndText() {
		// Scale 2 puts the decimal point two digits from the right: 1234 becomes 12.34.
		assertEquals(new BigDecimal("12.34"), new IntegerToBigDecimalConverter(2).convert(1234));
		// Extra digits are dropped, not rounded: 12.349 scaled by 100 is 1234.9, and the result is
		// 1234.
		assertEquals(1234, new BigDecimalToIntegerConverter(2).convert(new BigDecimal("12.349")));
		assertThrows(NullPointerException.class, () -> new BigDecimalToIntegerConverter(2).convert(null));
		// Exponent notation is written out in plain digits, so 1E+3 becomes "1000".
		assertEquals("1000", new BigDecimalToStringConverter().convert(new BigDecimal("1E+3")));
		assertEquals("", new BigDecimalToStringConverter().convert(null));
		assertEquals(new BigDecimal("2.5"), new NumberToBigDecimalConverter().convert(2.5d));
		// Only Number input is converted; a numeric string gives null.
		assertNull(new NumberToBigDecimalConverter().convert("2.5"));
		assertEquals(-5, new StringToIntegerConverter().convert(new IntegerToStringConverter().convert(-5)));
		assertThrows(NumberFormatException.class, () -> new StringToIntegerConverter().convert("x"));
		// Blank text becomes null, and other text only loses its outer spaces, keeping the inner
		// one.
		assertNull(new StringToTrimStringConverter().convert("  "));
		assertEquals("a b", new StringToTrimStringConverter().convert(" a b "));
		assertEquals("10100", new ListRightsToStringConverter().convert(new StringToListRightsConverter().convert("10100")));
		assertEquals(Collections.emptyList(), new StringToListRightsConverter().convert(null));
		// The expected list treats each digit as its own element and skips the comma, so "1,23"
		// gives 1, 2 and 3.
		assertEquals(Arrays.asList(1, 2, 3), new StringToListIntegerConverter().convert("1,23"));
		assertEquals("boom", new IStatusToStringConverter().convert(ValidationStatus.error("boom")));
		// With the flag true, an error status gives null instead of its message; input that is not
		// a status also gives null.
		assertNull(new IStatusToStringConverter(true).convert(ValidationStatus.error("boom")));
		assertNull(new IStatusToStringConverter().convert("not a status"));
		// масштаб суммы в целое - точный: 0.29 с двумя знаками дает 29, а не 28
		Shell shell = new Shell();
		try {
			// An anonymous subclass whose instance initializer can call the protected scaling
			// helpers of CommonEditorComposite.
			new CommonEditorComposite<Object>(shell, SWT.NONE) {
				{
					assertEquals(29, getIntValue(new BigDecimal("0.29"), 2));
					assertEquals(new BigDecimal("0.29"), getBigDecimalValue(29, 2));
				}
			};
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void flagsAndKeyValues() {
		// True maps to the value passed to the constructor, false to 0.
		assertEquals(3, new BooleanToIntegerConverter(3).convert(true));
		assertEquals(0, new BooleanToIntegerConverter(3).convert(false));
		assertEquals(true, new IntegerToBooleanConverter().convert(1));
		// The exact variant is true only for its own value, so 3 against 2 gives false.
		assertEquals(false, new IntegerToBooleanExactConverter(2).convert(3));
		assertThrows(NullPointerException.class, () -> new IntegerToBooleanConverter().convert(null));
		// Expected: true both for null when the flag is true and for a non-null value when the
		// flag is false.
		assertEquals(true, new NullToBooleanConverter(true).convert(null));
		assertEquals(true, new NullToBooleanConverter(false).convert("x"));
		assertNull(new BooleanToNullConverter().convert(true));
		// False gives some Date, true gives null.
		assertTrue(new BooleanToNullConverter().convert(false) instanceof Date);

		assertEquals(2, new KeyValueToIntegerConverter().convert(new IntegerToKeyValueConverter().convert(2)));
		assertNull(new KeyValueToIntegerConverter().convert(null));
		// A key value holding the string "2" fails with ClassCastException, since this converter
		// reads the key as an Integer.
		assertThrows(ClassCastException.class, () -> new KeyValueToIntegerConverter().convert(new MyKeyValue("2")));
		assertEquals("k", new KeyValueToStringConverter().convert(new StringToKeyValueConverter().convert("k")));
		assertEquals(true, new KeyValueToSexConverter().convert(new SexToKeyValueConverter().convert(true)));
		assertNull(new KeyValueToSexConverter().convert(new MyKeyValue(null)));
		// A TreeSet goes in and the result equals a HashSet of the same strings, so only the
		// members are compared, not the order.
		assertEquals(new HashSet<>(Arrays.asList("1", "2")),
				new KeyValueToSetConverter().convert(new SetToKeyValueConverter().convert(new TreeSet<>(Arrays.asList("1", "2")))));
		assertEquals(Collections.emptySet(), new KeyValueToSetConverter().convert(new SetToKeyValueConverter().convert(null)));
		MyKeyValue context = Directory.kbkeyContext.get(2);
		// The round trip returns the very element of Directory.kbkeyContext, and an unknown name
		// falls back to element 0.
		assertSame(context, new StringToContextConverter().convert(new ContextToStringConverter().convert(context)));
		assertSame(Directory.kbkeyContext.get(0), new StringToContextConverter().convert("unknown"));
		assertNull(new ContextToStringConverter().convert(null));
	}

	@Test
	public void datesCodesAndImages() throws Exception {
		// A fixed instant keeps the round trips below repeatable.
		Date date = new Date(1_700_000_000_000L);
		java.sql.Date sqlDate = (java.sql.Date) new DateToSqlDateConverter().convert(date);
		// Both SQL round trips keep the milliseconds, so the result equals the start date.
		assertEquals(date, new SqlDateToDateConverter().convert(sqlDate));
		assertEquals(date, new SqlTimeToDateConverter().convert(new DateToSqlTimeConverter().convert(date)));
		assertThrows(NullPointerException.class, () -> new DateToSqlDateConverter().convert(null));
		Time noon = (Time) new StringToTimeConverter().convert("12:30:05");
		assertEquals("12:30:05", new TimeToStringConverter().convert(noon));
		// Text that is not in hours:minutes:seconds form gives null rather than an exception.
		assertNull(new StringToTimeConverter().convert("noon"));
		assertEquals(ObvazaFormatter.INSTANCE.dateToString(date), new DateToStringConverter().convert(date));
		// A long timestamp and the Date for it format to the same text.
		assertEquals(new DateTimeToStringConverter().convert(date), new TimestampToDateConverter().convert(date.getTime()));
		assertNull(new DateTimeToStringConverter().convert(null));
		assertThrows(NullPointerException.class, () -> new TimestampToDateConverter().convert(null));

		// Key 1 gives its label "back"; key 9, which is not in the list, gives an empty string.
		assertEquals("back", new DirectoryListConverter(Directory.molStartModes).convert(1));
		assertEquals("", new DirectoryListConverter(Directory.molStartModes).convert(9));
		assertEquals("Понедельник", new DayToStringConverter().convert(1));
		assertEquals("one", new DirectoryMapConverter(Map.of(1, "one")).convert(1));
		// The map converter is a plain lookup, and a missing key gives null.
		assertNull(new DirectoryMapConverter(Map.of(1, "one")).convert(2));

		Image image = (Image) new Base64ToImageConverter().convert(PNG);
		assertNotNull(image);
		// An SWT Image holds an operating-system resource and has to be disposed by whoever
		// created it.
		image.dispose();
		// Bad or null Base64 input gives null instead of an exception.
		assertNull(new Base64ToImageConverter().convert("not an image"));
		assertNull(new Base64ToImageConverter().convert(null));
	}

	@Test
	public void sexConverterBindsBooleanProperty() {
		Shell shell = new Shell();
		DataBindingContext context = new DataBindingContext();
		try {
			Text text = new Text(shell, SWT.NONE);
			WritableValue<Boolean> sex = new WritableValue<>(true, Boolean.class);
			// POLICY_NEVER stops updates from the text to the model, so only the converter from
			// Boolean to text is checked.
			context.bindValue(WidgetProperties.text(SWT.NONE).observe(text), sex,
					new UpdateValueStrategy<>(UpdateValueStrategy.POLICY_NEVER),
					new UpdateValueStrategy<>().setConverter(new BooleanToSexConverter()));
			assertEquals(ObvazaFormatter.INSTANCE.toSex(true, true), text.getText());
			sex.setValue(null);
			// A null Boolean still gives the formatter's text for null rather than failing.
			assertEquals(ObvazaFormatter.INSTANCE.toSex(null, true), text.getText());
		} finally {
			context.dispose();
			shell.dispose();
		}
	}

	@Test
	public void checkBoxFieldConverters() {
		Shell shell = new Shell();
		try {
			DateTime day = new DateTime(shell, SWT.DATE);
			// SWT and Calendar both count months from 0, so 1 is February and the comparison uses
			// 1; 2024 is a leap year, so day 29 is valid.
			day.setDate(2024, 1, 29);
			Calendar calendar = Calendar.getInstance();
			// An unchecked box gives the date from the widget, a checked box gives null.
			calendar.setTime((Date) new ToCurrentDateTimeFieldConverter(day).convert(false));
			assertEquals(Arrays.asList(2024, 1, 29), Arrays.asList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
			assertNull(new ToCurrentDateTimeFieldConverter(day).convert(true));
			// The second argument reverses this: with true, an unchecked box gives null.
			assertNull(new ToCurrentDateTimeFieldConverter(day, true).convert(false));
			// For a date-only widget the string form is "00:00:00".
			assertEquals("00:00:00", new ToCurrentDateTimeFieldConverterAsString(day).convert(false));
			DateTime time = new DateTime(shell, SWT.TIME);
			time.setTime(12, 30, 5);
			// Here the flag is true, so a checked box yields the widget's time, 12:30:05.
			calendar.setTime((Date) new ToTimeFieldConverter(time, true).convert(true));
			assertEquals(Arrays.asList(12, 30, 5), Arrays.asList(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));

			Text text = new Text(shell, SWT.NONE);
			text.setText("abc");
			assertEquals("abc", new ToCurrentTextFieldConverter(text).convert(true));
			// The text converter works the other way round from the date one: true gives the text,
			// false gives null.
			assertNull(new ToCurrentTextFieldConverter(text).convert(false));
			assertEquals(7, new ToDefaultIntegerConverter(7).convert(false));
			assertNull(new ToDefaultIntegerConverter(7).convert(true));
			// Unboxing null throws NullPointerException.
			assertThrows(NullPointerException.class, () -> new ToDefaultIntegerConverter(7).convert(null));

			ComboViewer combo = new ComboViewer(shell, SWT.READ_ONLY);
			combo.setContentProvider(ArrayContentProvider.getInstance());
			combo.setInput(Directory.molStartModes);
			// With nothing selected, the default converter gives 1; with String as the target type
			// it gives an empty string.
			assertEquals(1, new ToDefaultComboBoxFieldConverter(combo).convert(false));
			assertEquals("", new ToDefaultComboBoxFieldConverter(combo, false, String.class).convert(false));
			combo.setSelection(new StructuredSelection(new MyKeyValue(2)));
			// Once an element is selected, its key 2 is returned instead of the default.
			assertEquals(2, new ToDefaultComboBoxFieldConverter(combo).convert(false));
			assertNull(new ToDefaultComboBoxFieldConverter(combo).convert(true));
			day.dispose();
			// A disposed widget gives null instead of an SWT error.
			assertNull(new ToCurrentDateTimeFieldConverter(day).convert(false));
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void keyCodesRoundTrip() {
		// Codes from several ranges, each of which must survive fromKeycode followed by toKeycode.
		int[] codes = { 13, 27, 8, 9, 258, 259, 260, 261, 262, 360, 338, 339, 330, 331, 265, 278, 291, 304, 317,
				66, 1202, 1065, 1049, 97, 5000 };
		for (int code : codes) {
			// The message names the code that failed, since all of them run in one loop.
			assertEquals(code, KeyboardKeyCodeConverter.toKeycode(KeyboardKeyCodeConverter.fromKeycode(code)), "code " + code);
		}
		// Display text must equal JFace KeyStroke output: 291 as Ctrl+F3, 1065 as Alt+A, 1049 as
		// Alt+1.
		assertEquals(KeyStroke.getInstance(SWT.CTRL, SWT.F3).toString(), KeyboardKeyCodeConverter.toDisplayValue(291));
		assertEquals(KeyStroke.getInstance(SWT.ALT, 'A').toString(), KeyboardKeyCodeConverter.toDisplayValue(1065));
		assertEquals(KeyStroke.getInstance(SWT.ALT, '1').toString(), KeyboardKeyCodeConverter.toDisplayValue(1049));
	}
}

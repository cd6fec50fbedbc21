package su.obvaza.artixadmin.format;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalQuery;
import java.util.Date;

/**
 * Заглушка (stand-in) библиотеки artixadmin: форматирование и разбор значений для показа. Даты -
 * {@code dd.MM.yyyy}, время - {@code HH:mm:ss}, дата со временем - {@code dd.MM.yyyy HH:mm:ss}.
 * Форматирование null дает null, разбор непонятного текста - null.
 */
public enum ObvazaFormatter {
	INSTANCE;

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
	private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");

	public String dateToString(Date date) {
		return format(date, DATE);
	}

	public String timeToString(Date date) {
		return format(date, TIME);
	}

	public String timestampToString(Date date) {
		return format(date, TIMESTAMP);
	}

	private String format(Date date, DateTimeFormatter formatter) {
		// Через миллисекунды: java.sql.Date и Time не поддерживают toInstant().
		return date == null ? null
				: LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault()).format(formatter);
	}

	public Date stringToDate(String text) {
		LocalDate date = parse(text, DATE, LocalDate::from);
		return date == null ? null : Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	public Time stringToTime(String text) {
		LocalTime time = parse(text, TIME, LocalTime::from);
		return time == null ? null : Time.valueOf(time);
	}

	public Timestamp stringToTimestamp(String text) {
		LocalDateTime timestamp = parse(text, TIMESTAMP, LocalDateTime::from);
		return timestamp == null ? null : Timestamp.valueOf(timestamp);
	}

	private <T> T parse(String text, DateTimeFormatter formatter, TemporalQuery<T> query) {
		try {
			return text == null ? null : formatter.parse(text.trim(), query);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/**
	 * Число с scale знаками после запятой.
	 */
	public String decimalToString(BigDecimal value, int scale) {
		return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	public String decimalToString(BigDecimal value) {
		return value.toPlainString();
	}

	public String integerToString(BigInteger value) {
		return value.toString();
	}

	/**
	 * Название пола: при maleFirst false - мужской, true - женский (иначе наоборот), null - не указан.
	 */
	public String toSex(Boolean value, boolean maleFirst) {
		if (value == null) {
			return "Не указан";
		}
		return value != maleFirst ? "Мужской" : "Женский";
	}
}

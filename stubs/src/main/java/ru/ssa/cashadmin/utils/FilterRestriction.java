package ru.ssa.cashadmin.utils;

/**
 * Заглушка (stand-in) библиотеки cashadmin: одно условие фильтра запроса - свойство, значение,
 * операция сравнения и связка с предыдущими условиями.
 * 
 * <p>Фиксированные условия (условие по мастер-объекту) не снимаются при очистке фильтра
 */
public class FilterRestriction {

	/**
	 * Операция сравнения значения свойства со значением условия
	 */
	public enum Condition {
		/** равно */
		eq,
		/** больше */
		gt,
		/** больше или равно */
		ge,
		/** меньше */
		lt,
		/** меньше или равно */
		le,
		/** не равно */
		ne,
		/** содержит */
		like,
		/** начинается на */
		like_start,
		/** заканчивается на */
		like_end,
		/** входит в набор (коллекция, массив или строка через запятую) */
		in
	}

	/**
	 * Связка условия с предыдущими; порядковый номер - код в списке {@code Directory.directoryFilterLogic}
	 */
	public enum LinkCondition {
		/** только данное условие: предыдущие не учитываются */
		unique,
		/** через "И" */
		and,
		/** через "ИЛИ" */
		or
	}

	/**
	 * Путь свойства (может быть составным, через точку); пустой - у условия по мастер-объекту
	 */
	private final String property;

	private Object state;

	private LinkCondition linkCondition;

	private final Condition opType;

	private final boolean fixed;

	/**
	 * @param property Путь свойства
	 * @param state Значение для сравнения
	 * @param linkCondition Связка с предыдущими условиями
	 * @param opType Операция сравнения
	 * @param fixed Фиксированное условие (не снимается {@link ObvazaFilter#clearNotFixed()})
	 */
	public FilterRestriction(String property, Object state, LinkCondition linkCondition, Condition opType,
			boolean fixed) {
		this.property = property;
		this.state = state;
		this.linkCondition = linkCondition;
		this.opType = opType;
		this.fixed = fixed;
	}

	public String getProperty() {
		return property;
	}

	public Object getState() {
		return state;
	}

	public void setState(Object state) {
		this.state = state;
	}

	public Condition getOpType() {
		return opType;
	}

	public LinkCondition getLinkCondition() {
		return linkCondition;
	}

	public boolean isFixed() {
		return fixed;
	}

	/**
	 * @return Код связки: 0 - только данное условие, 1 - "И", 2 - "ИЛИ"
	 */
	public Integer getLinkConditionCode() {
		return linkCondition.ordinal();
	}

	/**
	 * @param code Код связки; {@code null} - только данное условие
	 */
	public void setLinkConditionCode(Integer code) {
		linkCondition = code == null ? LinkCondition.unique : LinkCondition.values()[code];
	}

	@Override
	public String toString() {
		return linkCondition + " " + property + " " + opType + " " + state;
	}
}

package ru.ssa.cashadmin.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Заглушка (stand-in) библиотеки cashadmin: фильтр запроса к справочнику класса T - условия,
 * условие по мастер-объекту, условия быстрого фильтра и свойства проекции.
 * 
 * <p>Запрос по фильтру строит модель справочника
 */
public class ObvazaFilter<T> {

	private final Class<T> clazz;

	/**
	 * Условия в порядке добавления; каждое связывается с предыдущими своей связкой. Список читается
	 * фоновыми заданиями, пока поток интерфейса его меняет
	 */
	private final List<FilterRestriction> restrictions = new CopyOnWriteArrayList<FilterRestriction>();

	/**
	 * Условия быстрого фильтра (по тексту); проверяются отдельно от прочих и объединяются с ними через "И"
	 */
	private volatile List<FilterRestriction> quickRestrictions = new ArrayList<FilterRestriction>();

	private FilterRestriction masterRestriction;

	private List<String> projectionProperties;

	public ObvazaFilter(Class<T> clazz) {
		this.clazz = clazz;
	}

	public void add(FilterRestriction restriction) {
		restrictions.add(restriction);
	}

	public List<FilterRestriction> getRestrictions() {
		return restrictions;
	}

	/**
	 * Снимает все нефиксированные условия
	 */
	public void clearNotFixed() {
		restrictions.removeIf(r -> !r.isFixed());
	}

	public FilterRestriction getMasterRestriction() {
		return masterRestriction;
	}

	public void setMasterRestriction(FilterRestriction masterRestriction) {
		this.masterRestriction = masterRestriction;
	}

	public List<FilterRestriction> getQuickRestrictions() {
		return quickRestrictions;
	}

	public void setQuickRestrictions(List<FilterRestriction> quickRestrictions) {
		this.quickRestrictions = quickRestrictions;
	}

	/**
	 * Свойства проекции; модель в памяти возвращает записи целиком
	 */
	public void setProjectionProperties(List<String> projectionProperties) {
		this.projectionProperties = projectionProperties;
	}
}

package ru.ssa.cashadmin.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Заглушка (stand-in) библиотеки cashadmin: корень XML-файла выгрузки, список доменных объектов.
 * Элементы пишутся с {@code xsi:type}, а имена их классов - в атрибут {@code classes} корня, чтобы
 * при загрузке построить контекст JAXB из тех же классов.
 */
@XmlRootElement(name = "domainCollections")
@XmlAccessorType(XmlAccessType.FIELD)
public class DomainCollections {

	/** Имена классов элементов через пробел */
	@XmlAttribute(name = "classes")
	private String classes;

	@XmlElement(name = "item")
	private List<Object> domainCollection = new ArrayList<>();

	public DomainCollections() {
	}

	public DomainCollections(Collection<?> collection) {
		domainCollection.addAll(collection);
		classes = collection.stream().map(o -> o.getClass().getName()).distinct().collect(Collectors.joining(" "));
	}

	public List<Object> getDomainCollection() {
		return domainCollection;
	}
}

package ru.ssa.cashadmin.domain.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import ru.ssa.cashadmin.domain.DomainCollections;

/**
 * Заглушка (stand-in) библиотеки cashadmin: выгрузка {@link DomainCollections} в XML-файл и загрузка
 * обратно через JAXB. Контекст строится из DomainCollections и классов элементов: при выгрузке - по
 * самим элементам, при загрузке - по именам из атрибута {@code classes} корня.
 */
public enum JaxbUtil {
	INSTANCE;

	public void exportToXML(String fileName, DomainCollections collections) throws JAXBException {
		Set<Class<?>> classes = new LinkedHashSet<>();
		for (Object o : collections.getDomainCollection()) {
			classes.add(o.getClass());
		}
		Marshaller marshaller = context(classes).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.marshal(collections, new File(fileName));
	}

	public DomainCollections importFromXml(String fileName) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new File(fileName));
		List<Class<?>> classes = new ArrayList<>();
		for (String name : document.getDocumentElement().getAttribute("classes").split(" ")) {
			if (!name.isEmpty()) {
				// Классы вызывающих пакетов видны загрузчику заглушек (DynamicImport-Package).
				classes.add(Class.forName(name));
			}
		}
		return (DomainCollections) context(classes).createUnmarshaller().unmarshal(document);
	}

	private JAXBContext context(Iterable<Class<?>> classes) throws JAXBException {
		List<Class<?>> all = new ArrayList<>();
		all.add(DomainCollections.class);
		classes.forEach(all::add);
		return JAXBContext.newInstance(all.toArray(new Class<?>[0]));
	}
}

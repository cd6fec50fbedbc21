/*
 * Entity for a terminal group with an id and a name. Equality and hash follow the id only, and
 * toString returns the name.
 */
package su.obvaza.yuki.example;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Группа терминалов (справочник примера)
 */
@Entity
public class TerminalGroup {
	@Id
	private Integer id;
	private String name;

	/**
	 * No-argument constructor next to the (id, name) one that Activator.seed uses.
	 */
	public TerminalGroup() {
	}

	public TerminalGroup(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		// With a null id this is false even for the same object, so unsaved groups match nothing.
		return obj instanceof TerminalGroup && id != null && id.equals(((TerminalGroup) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return name;
	}
}

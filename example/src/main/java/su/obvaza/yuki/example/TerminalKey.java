/*
 * Entity for a terminal key with a record id and a key code. Equality and hash follow the id only,
 * and toString returns the code.
 */
package su.obvaza.yuki.example;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Клавиша терминала (дочерний справочник примера)
 */
@Entity
public class TerminalKey {
	@Id
	private Integer id;
	private String code;

	/**
	 * TerminalEditor uses this constructor for the empty model it gives its add action.
	 */
	public TerminalKey() {
	}

	public TerminalKey(Integer id, String code) {
		this.id = id;
		this.code = code;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public boolean equals(Object obj) {
		// With a null id this is false even for the same object, which is why
		// TerminalEditor.Panel.rowOf tries identity first.
		return obj instanceof TerminalKey && id != null && id.equals(((TerminalKey) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return code;
	}
}

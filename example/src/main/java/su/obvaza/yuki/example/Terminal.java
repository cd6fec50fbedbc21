/*
 * Entity for a cash terminal: numeric id, required name, optional mode code, active flag, price,
 * creation time, optional group and a list of keys. Equality and hash depend on the id alone, and
 * toString returns the name.
 */
package su.obvaza.yuki.example;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Терминал (основной справочник примера)
 */
@Entity
public class Terminal {
	@Id
	private Integer id;
	/**
	 * Under Bean Validation the name must be non-null and 1 to 40 characters long.
	 */
	@NotNull
	@Size(min = 1, max = 40)
	private String name;
	/** Код из {@code Directory.molStartModes} */
	private Integer mode;
	private Boolean active;
	private BigDecimal price;
	private Date created;
	private TerminalGroup group;
	/**
	 * Starts as an empty list, so callers such as Activator.seed and the editor panel can append
	 * to getKeys directly.
	 */
	@OneToMany
	private List<TerminalKey> keys = new ArrayList<TerminalKey>();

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

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public TerminalGroup getGroup() {
		return group;
	}

	public void setGroup(TerminalGroup group) {
		this.group = group;
	}

	public List<TerminalKey> getKeys() {
		return keys;
	}

	public void setKeys(List<TerminalKey> keys) {
		this.keys = keys;
	}

	@Override
	public boolean equals(Object obj) {
		// With a null id this returns false even for the same object, so an unsaved terminal
		// matches nothing, not even in List.indexOf.
		return obj instanceof Terminal && id != null && id.equals(((Terminal) obj).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0.
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return name;
	}
}

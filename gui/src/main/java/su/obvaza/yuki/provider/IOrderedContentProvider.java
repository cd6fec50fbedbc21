/*
 * Contract for content providers that keep the sort property name and the sort direction.
 */
package su.obvaza.yuki.provider;

public interface IOrderedContentProvider {
	public String getSortProperty();

	public void setSortProperty(String sortProperty);

	public boolean isAscending();

	public void setAscending(boolean ascending);
}

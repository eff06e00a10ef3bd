/*
 * Holds the state of a paged, sortable item list: the items, the page size (default 5), the
 * current page number (default 1), the sort field and order, and the grand total of items. The
 * setters store values without checking them; getPageCount is the only derived value.
 */
package com.cisco.ccm.common.beans;

import java.util.List;

/**
 * Paged, sortable list of items
 */
public class CollectionBean {

	public static final String KEY = CollectionBean.class.getName();
	/**
	 * DESCENDING and ASCENDING are the sort order values the class offers, but setSortOrder
	 * accepts any string.
	 */
	public static final String DESCENDING = "descending";
	public static final String ASCENDING = "ascending";

	protected int rowsPerPage = 5;
	protected int pageNumber = 1;
	private String sortField;
	protected List itemList;
	protected String sortOrder;
	private int grandTotal;

	public void setRowsPerPage(int _rowsPerPage) {
		this.rowsPerPage = _rowsPerPage;
	}

	public void setPageNumber(int _pageNumber) {
		this.pageNumber = _pageNumber;
	}

	public void setSortField(String _sortField) {
		this.sortField = _sortField;
	}

	public void setItemList(List _itemList) {
		this.itemList = _itemList;
	}

	public void setSortOrder(String _sortOrder) {
		this.sortOrder = _sortOrder;
	}

	public int getRowsPerPage() {
		return this.rowsPerPage;
	}

	public int getPageNumber() {
		return this.pageNumber;
	}

	public String getSortField() {
		return this.sortField;
	}

	public List getItemList() {
		return this.itemList;
	}

	public String getSortOrder() {
		return this.sortOrder;
	}

	public void setGrandTotal(int _grandTotal) {
		this.grandTotal = _grandTotal;
	}

	public int getGrandTotal() {
		return this.grandTotal;
	}

	/**
	 * Rounds grandTotal / rowsPerPage up by adding a page when there is a remainder: 12 items at 5
	 * per page gives 2 + 1 = 3 pages, and 10 items gives 2. rowsPerPage must be non-zero, and a
	 * grandTotal of 0 gives 0 pages.
	 */
	public int getPageCount() {
		int iOffset = 1;
		if (this.grandTotal % this.rowsPerPage == 0) {
			iOffset = 0;
		}

		int cPages = iOffset + this.grandTotal / this.rowsPerPage;
		return cPages;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer _sbStr = new StringBuffer("CollectionBean[");

		_sbStr.append("grandTotal=");
		_sbStr.append(this.grandTotal);
		_sbStr.append(';');

		_sbStr.append("itemList=");
		_sbStr.append(this.itemList);
		_sbStr.append(';');

		_sbStr.append("pageNumber=");
		_sbStr.append(this.pageNumber);
		_sbStr.append(';');

		_sbStr.append("rowsPerPage=");
		_sbStr.append(this.rowsPerPage);
		_sbStr.append(';');

		_sbStr.append("sortField=");
		_sbStr.append(this.sortField);
		_sbStr.append(';');

		_sbStr.append("sortOrder=");
		_sbStr.append(this.sortOrder);
		_sbStr.append(';');

		_sbStr.append("]");
		return _sbStr.toString();
	}

}

package com.pelnovan.android.listener;

import com.pelnovan.android.enums.FilterType;
import com.pelnovan.android.enums.SortType;

import java.util.List;

/**
 * Abstraction for setting and retrieving the sort type and filters.
 */
public interface FilterSortController
{
	/**
	 * Set the sort type
	 * 
	 * @param type The selected sort type.
	 */
	public void setSortType(SortType type);

	/**
	 * Retrieve the sort type set by the user
	 * 
	 * @return The sort type.
	 */
	public SortType getSelectedSort();

	/**
	 * Set the filters applied by the user.
	 * 
	 * @param filters The list of selected filters.
	 */
	public void setFilters(List<FilterType> filters);

	/**
	 * Retrieve the filters set by the user.
	 * 
	 * @return The filter types.
	 */
	public List<FilterType> getSelectedFilters();

	/**
	 * Retrieve the filters that can be selected.
	 * 
	 * @return List of filters.
	 */
	public List<FilterType> getAvailableFilters();

	/**
	 * Retrieve the sort types that can be selected.
	 * 
	 * @return List of sort types.
	 */
	public List<SortType> getAvailableSorts();

	/**
	 * Method to enable or disable filtering.
	 * 
	 * @param active If the filter is active or not.
	 */
	public void setFilterActive(boolean active);

	/**
	 * Returns whether the current filter is active or not.
	 * 
	 * @return If filter is active or not.
	 */
	public boolean isFilterActive();

	/**
	 * Sort and filter based on the currently applied sort and filter criteria.
	 */
	public void applyFilterSort();

	/**
	 * Fetches the default filter types.
	 * 
	 * @return The default filter types.
	 */
	public List<FilterType> getDefaultFilters();

}

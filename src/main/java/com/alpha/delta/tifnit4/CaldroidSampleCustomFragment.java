package com.alpha.delta.tifnit4;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * This fragment swaps Caldroid's default grid for the custom adapter so that each month page uses
 * its cell layout.
 */
public class CaldroidSampleCustomFragment extends CaldroidFragment {
	@Override
	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
		return new CaldroidSampleCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
	}
	
	
	

}

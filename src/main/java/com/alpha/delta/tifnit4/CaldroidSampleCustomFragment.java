package com.alpha.delta.tifnit4;

import androidx.fragment.app.Fragment;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.lang.reflect.Field;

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

	// Caldroid's onDetach empties the child fragment manager, as the old support library needed;
	// androidx reads it right after onDetach, so the destroyed one is put back.
	@Override
	public void onDetach() {
		try {
			Field childManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childManager.setAccessible(true);
			Object destroyed = childManager.get(this);
			super.onDetach();
			childManager.set(this, destroyed);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

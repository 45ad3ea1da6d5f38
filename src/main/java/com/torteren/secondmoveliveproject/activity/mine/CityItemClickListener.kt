/*
 * Selects the tapped city and refills areaList in place from that city's own areaList. The area
 * selection is reset to the first entry, and then the city and area lists are redrawn.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View

class CityItemClickListener(private var adapter: CityAdapter, private var position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.activity.selectedCityIndex = position
        adapter.activity.selectedAreaIndex = 0
        adapter.activity.areaList.clear()
        // The chosen city's areaList must be non-null, because the !! assertion throws on null.
        adapter.activity.areaList.addAll(adapter.activity.cityList.get(adapter.activity.selectedCityIndex).areaList!!)
        adapter.notifyDataSetChanged()
        adapter.activity.cityAdapter!!.notifyDataSetChanged()
        adapter.activity.areaAdapter.notifyDataSetChanged()
    }
}

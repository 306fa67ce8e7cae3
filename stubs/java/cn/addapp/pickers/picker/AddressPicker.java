package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the addapp pickers library's AddressPicker: a dialog of list columns (province
 * unless hidden, city, county of the chosen province), starting at the selected item; choosing a
 * province or city refreshes the columns after it, and the "确定" button reports the pick to the
 * OnLinkageListener and closes the dialog. The columns are plain lists: they neither loop nor
 * turn as wheels, so setCanLoop and setWheelModeEnable change nothing here.
 */
public class AddressPicker {

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private int provinceIndex, cityIndex, countyIndex;
    private OnLinkageListener onLinkageListener;
    private ListView provinceList, cityList, countyList;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setCanLoop(boolean canLoop) {
        // lists do not loop (see above)
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
        // lists are not wheels (see above)
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** Names not found select the first entry of their column. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = Math.max(0, names(0).indexOf(province));
        cityIndex = Math.max(0, names(1).indexOf(city));
        countyIndex = Math.max(0, names(2).indexOf(county));
    }

    public void setOnLinkageListener(OnLinkageListener onLinkageListener) {
        this.onLinkageListener = onLinkageListener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout columns = new LinearLayout(activity);
        if (!hideProvince) {
            provinceList = column(columns, 0);
        }
        cityList = column(columns, 1);
        countyList = column(columns, 2);
        float density = activity.getResources().getDisplayMetrics().density;
        root.addView(columns, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * density)));
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Province province = provinces.get(provinceIndex);
                City city = province.getCities().get(cityIndex);
                onLinkageListener.onAddressPicked(province, city, city.getCounties().get(countyIndex));
                dialog.dismiss();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh(0);
        dialog.setContentView(root);
        dialog.show();
    }

    private ListView column(LinearLayout columns, final int level) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (level == 0) {
                    provinceIndex = position;
                    cityIndex = 0;
                    countyIndex = 0;
                    refresh(1);
                } else if (level == 1) {
                    cityIndex = position;
                    countyIndex = 0;
                    refresh(2);
                } else {
                    countyIndex = position;
                }
            }
        });
        columns.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return list;
    }

    /** Fills the columns from the given level on, each checked at its selected entry. */
    private void refresh(int from) {
        if (from <= 0 && provinceList != null) {
            fill(provinceList, names(0), provinceIndex);
        }
        if (from <= 1) {
            fill(cityList, names(1), cityIndex);
        }
        fill(countyList, names(2), countyIndex);
    }

    private void fill(ListView list, List<String> names, int checked) {
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(checked, true);
        list.setSelection(checked);
    }

    /** Names of the provinces (0), of the selected province's cities (1) or of the selected city's counties (2). */
    private List<String> names(int level) {
        List<String> names = new ArrayList<>();
        if (level == 0) {
            for (Province province : provinces) {
                names.add(province.getAreaName());
            }
        } else if (level == 1) {
            for (City city : provinces.get(provinceIndex).getCities()) {
                names.add(city.getAreaName());
            }
        } else {
            for (County county : provinces.get(provinceIndex).getCities().get(cityIndex).getCounties()) {
                names.add(county.getAreaName());
            }
        }
        return names;
    }
}

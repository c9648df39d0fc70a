/*
 * Toggles the tapped profession. Its isSelect flag, the answers list and the count text change
 * together, and the number of answers is capped at page.maxSelect.
 */
package com.gardenix.common.profession;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class SelectProfessionItemClickListener implements AdapterView.OnItemClickListener {
    final SelectProfessionPage page;

    SelectProfessionItemClickListener(SelectProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of subItems are ignored.
        if (position < page.subItems.size()) {
            PageDataInfo.ProfessionInfo serviceType = page.subItems.get(position);
            if (!serviceType.isSelect) {
                // Example: with maxSelect 3 and three answers, a fourth pick gives a toast and
                // leaves the flag, list and count unchanged.
                if (page.professionInfo.answers.size() < page.maxSelect) {
                    serviceType.isSelect = true;
                    page.professionInfo.answers.add(serviceType);
                    page.countText.setText(page.professionInfo.answers.size() + "");
                } else {
                    Toast.makeText(page.getContext(), "最多只能选择" + page.maxSelect + "种职业", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Deselecting is always allowed. It removes the same object that was added.
                serviceType.isSelect = false;
                page.professionInfo.answers.remove(serviceType);
                page.countText.setText(page.professionInfo.answers.size() + "");
            }
            ((ProfessionItemView) view).setSelectedState(serviceType.isSelect);
            // This runs after every in-range tap, including a refused pick.
            page.refreshAnswers();
        }
    }
}

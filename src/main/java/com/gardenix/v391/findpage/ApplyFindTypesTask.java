/*
 * Applies fetched find types on the main thread after LoadFindTypesTask posts it. It hides the
 * status tips, then stores and saves the full type list. It replaces the pager's selected list,
 * adds a default selected entry with an empty typeId, and rebuilds the tabs through initTypes.
 */
package com.gardenix.v391.findpage;

import com.gardenix.common.serverapi.PageDataInfo;

class ApplyFindTypesTask implements Runnable {
    final LoadFindTypesTask owner;
    private final PageDataInfo.FindType types;

    ApplyFindTypesTask(LoadFindTypesTask owner, PageDataInfo.FindType findType) {
        this.owner = owner;
        this.types = findType;
    }

    @Override
    public void run() {
        this.owner.pager.statusTips.hide();
        if(this.types != null) {
            if(this.types.allTypes != null) {
                this.owner.pager.allTypes = this.types.allTypes;
                this.owner.pager.saveTypes(this.owner.pager.allTypes);
            }

            // The list is cleared before the null check, so a result without selectedTypes leaves
            // only the default entry. When selectedTypes is present, the field is pointed at that
            // list object rather than filled from it.
            this.owner.pager.selectedTypes.clear();
            if(this.types.selectedTypes != null) {
                this.owner.pager.selectedTypes = this.types.selectedTypes;
            }
        }

        // The default "recommended" entry always stays first
        PageDataInfo.FindTypeInfo defaultType = new PageDataInfo.FindTypeInfo();
        defaultType.name = "\u63a8\u8350";
        defaultType.typeId = "";
        defaultType.isSelect = true;
        this.owner.pager.selectedTypes.add(0, defaultType);
        // initTypes runs last, so it sees the final list with the default entry at index 0.
        this.owner.pager.initTypes();
    }
}

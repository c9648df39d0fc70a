package com.gardenix.common.getposition;

public interface SearchPositionPage$OnPositionListener
{
  /**
   * Called once from confirmSelection just before the page closes. The info may hold a null POI.
   */
  void OnPositionFinish(SearchPositionPage$PositionInfo paramPositionInfo);
}

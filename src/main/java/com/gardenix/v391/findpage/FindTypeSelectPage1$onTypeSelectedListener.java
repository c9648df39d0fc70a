package com.gardenix.v391.findpage;

import java.util.ArrayList;

/**
 * Receives the current selected list and the full type list; both are live lists owned by the
 * page.
 */
public abstract interface FindTypeSelectPage1$onTypeSelectedListener
{
  public abstract void onSelect(ArrayList selectedTypes, ArrayList allTypes);
}

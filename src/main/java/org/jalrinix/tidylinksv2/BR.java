package org.jalrinix.tidylinksv2;

/**
 * The binding variable ids the data-binding compiler would generate. The ids the first-commit
 * bindings already use as literals keep their values: linkViewModel 2, categoryViewModel 31 and
 * viewModel 51.
 */
public class BR {
  public static final int _all = 0;

  public static final int linkViewModel = 2;

  public static final int handler = 12;

  public static final int note = 24;

  public static final int categoryViewModel = 31;

  public static final int presenter = 40;

  public static final int title = 46;

  public static final int viewModel = 51;
}

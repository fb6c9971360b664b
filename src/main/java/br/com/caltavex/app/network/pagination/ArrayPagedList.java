package br.com.caltavex.app.network.pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for deserialize requests without an envelop.
 */
public class ArrayPagedList<T> extends ArrayList<T> implements PagedList<T> {

  /**
   * This returns the list itself, not a copy.
   */
  @Override
  public List<T> getItems() {

    return this;
  }

}

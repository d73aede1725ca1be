/*
 * Two empty marker classes that name separate output views for filtering.
 */
package com.solmenix.plan.component.json;

/**
 * <p>Description： 输出过滤view </p>
 * <li>通过下面的两个类对需要的view进行过滤，为了方便以及好理解,该类名就叫FilterView
 */

public class FilterView {
      public static class OutputA{}
      public static class OutputB{}
}

/*
 * JGraph vertex view whose renderer is one static TableVertexRenderer shared by all instances.
 */
package app.ui;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public final class TableVertexView extends VertexView {
   
   public final CellViewRenderer getRenderer() {
      return renderer;      
   }
   
   public static TableVertexRenderer renderer = new TableVertexRenderer();
   public ExecutionPlanFrame cell = null;
   
   public TableVertexView(ExecutionPlanFrame tc, Object cell) {
      super(cell);
      this.cell = tc;
   }
}

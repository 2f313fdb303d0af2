/*
 * Shows a cluster taken from the tree selection in a ClusterDialog opened with mode 3. It stops
 * silently when no cluster info can be built, when its connection or connection settings are
 * missing, or when the metadata lookup finds no matching cluster.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaClusterViewAction extends AppAction {

    public SchemaClusterViewAction() {
        super("SCHEMA_CLUSTER_VIEW");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        ObjectSelection clusterInfo;
        if ((clusterInfo = ClusterInfoBuilder.buildClusterInfo(mainWindow)) == null) {
            return;
        }
        if (clusterInfo.connection != null && clusterInfo.connInfo != null) {
            ClusterDef clusterDef;
            if ((clusterDef = OracleMetadataLoader.findCluster(clusterInfo.connInfo, clusterInfo.connection, clusterInfo.schemaName, clusterInfo.schema, clusterInfo.name)) == null) {
                return;
            }
            ClusterDialog clusterDialog;
            (clusterDialog = new ClusterDialog(mainWindow, clusterInfo.connInfo, clusterInfo.connection, clusterDef, 3)).show();
        }
    }
}

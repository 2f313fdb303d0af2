package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaClusterViewAction extends AppAction {

    public SchemaClusterViewAction() {
        super("SCHEMA_CLUSTER_VIEW");
    }

    @Override
    public final void perform(ActionContext mainWindow, ActionEvent actionEvent) {
        ObjectSelection clusterInfo;
        if ((clusterInfo = ClusterInfoBuilder.buildClusterInfo(mainWindow)) == null) {
            return;
        }
        // Both the connection and its settings are needed. A cluster that cannot be found is
        // skipped without a message.
        if (clusterInfo.connection != null && clusterInfo.connectionInfo != null) {
            ClusterDef clusterDef;
            if ((clusterDef = OracleMetadataLoader.findCluster(clusterInfo.connectionInfo, clusterInfo.connection, clusterInfo.schemaName, clusterInfo.parentName, clusterInfo.objectName)) == null) {
                return;
            }
            ClusterDialog clusterDialog;
            (clusterDialog = new ClusterDialog(mainWindow, clusterInfo.connectionInfo, clusterInfo.connection, clusterDef, 3)).show();
        }
    }
}

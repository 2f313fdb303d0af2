/*
 * Turns each Swing action command from the main frame into a call on one of the AppAction objects
 * built in the constructor. registerHandlers creates every action once and files it in a map under
 * the action's name field. actionPerformed reads the event's command and may rewrite the tree
 * create and delete commands according to the selected tab and selected node. It then looks the
 * command up and calls execute with the frame, this dispatcher and the unchanged event. The frame
 * must be installed with setContext before any event carrying a command arrives, because dispatch
 * asks it for the selected tab first.
 */
package com.torsalor.datastudio.mainframe;

import app.ui.NewScriptAction;
import app.ui.ScriptFunctionBindFileAsAction;
import app.ui.DropRedoLogAction;
import app.ui.TableCreateScriptAction;
import app.ui.UpdateFileAsScriptAction;
import app.ui.PackageDropNewWindowAction;
import app.ui.FunctionCreateNewWindowAction;
import app.ui.UncommentAction;
import app.ui.CutAction;
import app.ui.ScriptServerRoleDropAction;
import app.ui.ManageAlertViewAction;
import app.ui.StopScriptJobAction;
import app.ui.UnmountDirectoryAction;
import app.ui.CreateSchemaScriptAction;
import app.ui.SecurityManagerAction;
import app.ui.ScriptAlterDeviceNewWinAction;
import app.ui.ScriptDropViewAction;
import app.ui.ScriptCreateRuleAction;
import app.ui.ScriptExecuteProcedureNewWinAction;
import app.ui.NewJobManagerAction;
import app.ui.ScriptAlertCreateAction;
import app.ui.ExecuteEditAction;
import app.ui.EditPackageAction;
import app.ui.DropProcedureAction;
import app.ui.DisableJobAction;
import app.ui.ShowGridAction;
import app.ui.ScriptTablespaceAlterAction;
import app.ui.RenameInNewWindowAction;
import app.ui.ScriptViewDropAction;
import app.ui.ScriptBackupDropAction;
import app.ui.DropPackageBodyAction;
import app.ui.AlterScriptAction;
import app.ui.RefreshSchemaAction;
import app.ui.AlterDeviceAction;
import app.ui.DropBackupFileAction;
import app.ui.DropRedoLogFileAction;
import app.ui.CreateIndexStorageAction;
import app.ui.TablespaceDropScriptAction;
import app.ui.DatatypeCreateScriptAction;
import app.ui.ClusterEditAction;
import app.ui.RollbackSegmentNewAction;
import app.ui.BackupFilegroupScriptAction;
import app.ui.ServerProfileCreateScriptAction;
import app.ui.ScriptFileDropAction;
import app.ui.NewSchemaTriggerAction;
import app.ui.DropPackageScriptAction;
import app.ui.ViewScriptFileAction;
import app.ui.DropIndexAction;
import app.ui.AlterTablespaceNewWindowAction;
import app.ui.CreateTableScriptNewWindowAction;
import app.ui.DropClusterAction;
import app.ui.DatabaseDeviceScriptAction;
import app.ui.SaveQueryAction;
import app.ui.CreateDatabaseScriptNewWindowAction;
import app.ui.DeleteScriptAction;
import app.ui.AlterCacheScriptAction;
import app.ui.MountDirectoryAction;
import app.ui.DropDumpDeviceAction;
import app.ui.StartJobScriptAction;
import app.ui.CreateArrayTypeScriptAction;
import app.ui.ScriptDropFileAction;
import app.ui.DropTableAction;
import app.ui.MountDocDirectoryAction;
import app.ui.CreateDatabaseScriptAction;
import app.ui.ProcedureExecuteAction;
import app.ui.OperatorDropNewWindowAction;
import app.ui.ServerPropertiesAction;
import app.ui.RedoLogManagerAction;
import app.ui.ScriptTableColumnFileAsAction;
import app.ui.ScriptServerRoleDropNewWindowAction;
import app.ui.TreeScriptCreateDirectoryAction;
import app.ui.BeautifySqlScriptAction;
import app.ui.ScriptNicknameFileAsAction;
import app.ui.ScriptServerProfileAlterAction;
import app.ui.ExecuteExplainAction;
import app.ui.AppAction;
import app.ui.ScriptUserDropNewWinAction;
import app.ui.ScriptNicknameDropNewWinAction;
import app.ui.QueryBuilderContextAction;
import app.ui.NewProcedureAction;
import app.ui.DropDatabaseAction;
import app.ui.ShowServerBrowserAction;
import app.ui.ServerStatisticsAction;
import app.ui.ScriptRollbackSegmentDropToFileAction;
import app.ui.EditRedoLogAction;
import app.ui.ScriptJobAlterToFileAction;
import app.ui.AutocompleteAction;
import app.ui.SchemaRuleViewAction;
import app.ui.ReplaceProcedureAction;
import app.ui.ViewCreateScriptFileAction;
import app.ui.CreateNewWindowAction;
import app.ui.ObjectTypeScriptAction;
import app.ui.RollbackSegmentDropAction;
import app.ui.IndexDropAction;
import app.ui.SynonymDropAction;
import app.ui.CreateDirectoryAction;
import app.ui.RenameBackupScriptAction;
import app.ui.CreatePackageBodyAction;
import app.ui.StopJobAction;
import app.ui.DropScriptObjectAction;
import app.ui.StartScriptJobAction;
import app.ui.DropViewAction;
import app.ui.UddtViewAction;
import app.ui.NewWindowScriptAction;
import app.ui.DropDefaultAction;
import app.ui.TreeScriptUnmountDirectoryAction;
import app.ui.ScriptDeleteFileAsAction;
import app.ui.ScriptRedologGroupDropAction;
import app.ui.PackageBodyDropNewWindowAction;
import app.ui.DropCacheAction;
import app.ui.NewSchemaRoleAction;
import app.ui.ReplaceObjectTypeScript;
import app.ui.CreateFileAsScript;
import app.ui.DropTablespaceAction;
import app.ui.ManageJobStopAction;
import app.ui.ScriptPackageBodyCreateAction;
import app.ui.SessionManagerAction;
import app.ui.ScriptFunctionReplaceAction;
import app.ui.SynonymDropNewWindowAction;
import app.ui.RedologDropAction;
import app.ui.SchemaViewEditAction;
import app.ui.TableReplaceNewWinAction;
import app.ui.ManageOperatorViewAction;
import app.ui.IntroValueStubsAction;
import app.ui.ServerUserDropAction;
import app.ui.CacheCreateAction;
import app.ui.RedoLogGroupDropAction;
import app.ui.SynonymNewAction;
import app.ui.PackageCreateFileAction;
import app.ui.ArrayTypeCreateAction;
import app.ui.TriggerReplaceFileAction;
import app.ui.ManageBackupEditAction;
import app.ui.RoleCreateFileAsAction;
import app.ui.TableColumnAlterScriptAction;
import app.ui.CreatePackageNewWindowAction;
import app.ui.AlertDropScriptAction;
import app.ui.AutoOnAllSchemasAction;
import app.ui.ManageServerRoleAction;
import app.ui.ManageDumpDeviceAction;
import app.ui.HistoryAction;
import app.ui.SchemaPackageNewAction;
import app.ui.ScriptServerUserCreateAction;
import app.ui.ObjectSearchToolAction;
import app.ui.ScriptIndexCreateNewWindowAction;
import app.ui.DropSessionAction;
import app.ui.CommentLineAction;
import app.ui.NewSequenceAction;
import app.ui.ScriptGeneratorContextAction;
import app.ui.RedoLogDropNewWindowAction;
import app.ui.ColumnCreateNewWindowAction;
import app.ui.SchemaRuleEditAction;
import app.ui.RuleCreateFileAsAction;
import app.ui.ServerProfileAlterQueryWindowAction;
import app.ui.SelectStarAsFileAction;
import app.ui.RollbackSegmentViewAction;
import app.ui.DropClusterScriptAction;
import app.ui.ReplaceTableTypeScriptAction;
import app.ui.StopScriptJobNewWindowAction;
import app.ui.AlterAlertAction;
import app.ui.NewServerUserAction;
import app.ui.ReplacePackageScriptAction;
import app.ui.NewArrayTypeAction;
import app.ui.NewAlertAction;
import app.ui.DropScriptToFileAction;
import app.ui.TableScriptToFileAction;
import app.ui.DefaultScriptNewWindowAction;
import app.ui.FindAction;
import app.ui.NicknameCreateNewWindowAction;
import app.ui.TableScriptNewWindowAction;
import app.ui.SchemaScriptToFileAction;
import app.ui.ScriptCacheDropAction;
import app.ui.AlterFunctionScriptAction;
import app.ui.DropTriggerScriptAction;
import app.ui.ShiftHelpAction;
import app.ui.SecurityManagerMenuAction;
import app.ui.CommentStatementAction;
import app.ui.CreateFileAsScriptAction;
import app.ui.AboutAction;
import app.ui.BindNewWindowAction;
import app.ui.CreateFileAction;
import app.ui.ReplaceArrayTypeNewWindowAction;
import app.ui.EditArrayTypeAction;
import app.ui.SequenceDropScriptAction;
import app.ui.NicknameCreateAction;
import app.ui.UpdateNewWindowAction;
import app.ui.TableAlterAction;
import app.ui.ErDiagramContextAction;
import app.ui.ScriptDefaultDropAction;
import app.ui.ScriptObjectTypeCreateNewWinAction;
import app.ui.ScriptTableColumnDropNewWinAction;
import app.ui.SchemaRuleDropAction;
import app.ui.AutoCommitAction;
import app.ui.ScriptRollbackSegmentDropAction;
import app.ui.MorphMultilineAction;
import app.ui.IndexDropFileAsAction;
import app.ui.ShowServerTraceAction;
import app.ui.ScriptDumpDeviceCreateAction;
import app.ui.ScriptDropSessionAction;
import app.ui.ScriptProcedureExecuteAction;
import app.ui.UpdateStatementScriptAction;
import app.ui.ExportToolAction;
import app.ui.AutomateIntroColumnsAction;
import app.ui.EditDataFileAction;
import app.ui.NewSchemaIndexAction;
import app.ui.ShowSgaManagerAction;
import app.ui.ScriptDropNewWindowAction;
import app.ui.ManageCacheEditAction;
import app.ui.ScriptUserCreateNewWindowAction;
import app.ui.ScriptTableTypeCreateNewWindowAction;
import app.ui.ShowDbmsOutputAction;
import app.ui.DeleteWordAction;
import app.ui.ScriptTriggerCreateAction;
import app.ui.TreeDocEditAction;
import app.ui.SchemaTableViewAction;
import app.ui.ScriptDeleteAction;
import app.ui.ScriptTableColumnDropFileAsAction;
import app.ui.SynonymDropScriptAction;
import app.ui.DescribeCompleteAction;
import app.ui.SchemaPackageViewAction;
import app.ui.RollbackSegmentCreateScriptAction;
import app.ui.DumpDeviceDropFileAsAction;
import app.ui.AlertDropQueryWindowAction;
import app.ui.IntroQualifiedColumnsAction;
import app.ui.ServerUserAlterScriptAction;
import app.ui.ViewScriptAsFileAction;
import app.ui.SelectStarNewWindowAction;
import app.ui.FindReplaceAction;
import app.ui.ErDiagramToolAction;
import app.ui.CreateAlertScriptAction;
import app.ui.DropDatafileAction;
import app.ui.ScriptOpenInAction;
import app.ui.DropUserAction;
import app.ui.InsertScriptFileAction;
import app.ui.ClusterAlterNewWindowAction;
import app.ui.IntroInsertAction;
import app.ui.SchemaViewAction;
import app.ui.ShowScriptDetailsAction;
import app.ui.ScriptDatabaseDropAction;
import app.ui.ScriptViewReplaceAction;
import app.ui.ScriptRedoLogGroupSaveAsAction;
import app.ui.ParseAction;
import app.ui.ScriptUserSaveAsAction;
import app.ui.ExecuteParamAction;
import app.ui.TableDropScriptAction;
import app.ui.OperatorCreateNewWindowAction;
import app.ui.CreateFullTableAction;
import app.ui.MorphToLowerAction;
import app.ui.ObjectEditAction;
import app.ui.ToggleQueryToolbarAction;
import app.ui.ArchiveLogViewAction;
import app.ui.ReplaceTableScriptAction;
import app.ui.ReplaceFunctionNewWindowAction;
import app.ui.DropJobAction;
import app.ui.ScriptReplaceFileAction;
import app.ui.AlertDropAction;
import app.ui.ScriptSequenceNewWindowAction;
import app.ui.TableTypeDropAction;
import app.ui.ScriptAlterNewWindowAction;
import app.ui.SequenceViewAction;
import app.ui.ScriptRoleDropFileAction;
import app.ui.ExecuteScriptFileAction;
import app.ui.DropSynonymAction;
import app.ui.NewUserAction;
import app.ui.ScriptTriggerDropNewWinAction;
import app.ui.ScriptPackageReplaceNewWinAction;
import app.ui.QueryAnalyzerAction;
import app.ui.DumpDeviceDropAction;
import app.ui.TriggerAlterNewWindowAction;
import app.ui.DropPackageAction;
import app.ui.ServerRoleCreateNewWindowAction;
import app.ui.NewUddtAction;
import app.ui.DisconnectAction;
import app.ui.ProcedureAlterNewWindowAction;
import app.ui.SchemaRuleNewAction;
import app.ui.BackupAction;
import app.ui.OpenDocumentAction;
import app.ui.ScriptCacheDropFileAsAction;
import app.ui.ServerProfileDropAction;
import app.ui.ObjectTypeDropNewWindowAction;
import app.ui.SchemaTriggerViewAction;
import app.ui.RedoLogGroupCreateAction;
import app.ui.CreateDeviceFileAsAction;
import app.ui.DropTableColumnAction;
import app.ui.DropOperatorAction;
import app.ui.ManageDatafileViewAction;
import app.ui.EditDatabaseDeviceAction;
import app.ui.ScriptOperatorAlterAction;
import app.ui.OpenFileAction;
import app.ui.ScriptFileAsAction;
import app.ui.NewFileAction;
import app.ui.EditServerUserAction;
import app.ui.ToggleQueryStatsAction;
import app.ui.PrintAction;
import app.ui.OptionsAction;
import app.ui.NicknameDropAction;
import app.ui.ServerRoleCreateAction;
import app.ui.ScriptTriggerAlterAction;
import app.ui.ScriptTableDropAction;
import app.ui.ExecuteFileAction;
import app.ui.AlterScriptNewWindowAction;
import app.ui.NewDatafileAction;
import app.ui.DropScriptNewWindowAction;
import app.ui.RedologRenameAction;
import app.ui.RuleCreateNewWindowAction;
import app.ui.ProcedureReplaceAction;
import app.ui.SchemaDefaultEditAction;
import app.ui.ToUpperAction;
import app.ui.DropSessionScriptAction;
import app.ui.ScriptUserDropAction;
import app.ui.SaveQueryAsAction;
import app.ui.ScriptJobDropFileAction;
import app.ui.ScriptClusterDropFileAction;
import app.ui.RenameScriptAction;
import app.ui.SchemaIndexViewAction;
import app.ui.OpenQueryAnalyzerAction;
import app.ui.OpenScriptAction;
import app.ui.CreateNewWindowScriptAction;
import app.ui.TreeScriptDeleteAction;
import app.ui.DocDeleteAction;
import app.ui.WindowCycleFrameAction;
import app.ui.ScriptJobAlterAction;
import app.ui.ManageServerSessionAction;
import app.ui.ScriptProcedureDropAction;
import app.ui.IndexCreateNewWindowAction;
import app.ui.SchemaObjectTypeViewAction;
import app.ui.TableAlterFileGroupAction;
import app.ui.ExportToolContextAction;
import app.ui.AlterFunctionQueryWindowAction;
import app.ui.ViewTableTypeAction;
import app.ui.ServerSessionDropScriptAction;
import app.ui.BackupCreateScriptAction;
import app.ui.ServerProfileAlterScriptAction;
import app.ui.ScriptTablespaceDropAction;
import app.ui.RollbackSegmentManagerAction;
import app.ui.ScriptTableTypeCreateAction;
import app.ui.NewServerProfileAction;
import app.ui.SynonymViewAction;
import app.ui.ScriptRuleDropAction;
import app.ui.AlterServerUserScriptAction;
import app.ui.EditRollbackSegmentAction;
import app.ui.ScriptConstraintDropAction;
import app.ui.ScriptCacheCreateAction;
import app.ui.DropProcedureFileAsAction;
import app.ui.DeleteSchemaNodeAction;
import app.ui.SchemaDropFileAsAction;
import app.ui.CreateUserScriptAction;
import app.ui.ScriptDatabaseDeviceCreateNewWindowAction;
import app.ui.DropRollbackSegmentAction;
import app.ui.SynonymCreateFileAsAction;
import app.ui.FunctionNewAction;
import app.ui.FunctionEditAction;
import app.ui.ServerRoleCreateFileAsAction;
import app.ui.SequenceCreateScriptAction;
import app.ui.ConstraintDropScriptAction;
import app.ui.DatabaseDeviceDropNewWindowAction;
import app.ui.CopyAction;
import app.ui.RollbackAction;
import app.ui.ScriptSynonymNewWindowAction;
import app.ui.DefaultDropFileAsAction;
import app.ui.ManageOperatorNewAction;
import app.ui.PackageBodyReplaceScriptAction;
import app.ui.RedoLogManagerContextAction;
import app.ui.ScriptAlertDropNewWinAction;
import app.ui.DropToNewWindowScriptAction;
import app.ui.RenameRedoLogNewWindowAction;
import app.ui.SelectStarScriptAction;
import app.ui.AddFileScriptAction;
import app.ui.RenameFileScriptAction;
import app.ui.ExecuteFunctionScriptAction;
import app.ui.InstanceManagerAction;
import app.ui.IndexCreateAction;
import app.ui.DropTableTypeScriptAction;
import app.ui.OpenScriptInNewWindowAction;
import app.ui.CreateServerRoleAction;
import app.ui.DropTriggerAction;
import app.ui.CreateScriptViewAction;
import app.ui.DropDeviceFileScriptAction;
import app.ui.CreateDatabaseAction;
import app.ui.OpenSchemaScriptAction;
import app.ui.ToggleMultiTabWindowAction;
import app.ui.EditTableTypeAction;
import app.ui.DropRuleScriptInNewWindowAction;
import app.ui.SelectStarAction;
import app.ui.ScriptNode;
import app.ui.TriggerDropScriptAction;
import app.ui.ServerProfileDropScriptAction;
import app.ui.PackageBodyCreateScriptAction;
import app.ui.CreateObjectTypeAction;
import app.ui.ToggleClientStatsAction;
import app.ui.ManageRedoLogViewAction;
import app.ui.QueryBuilderToolAction;
import app.ui.ExitAction;
import app.ui.RoleDropAction;
import app.ui.DropNicknameAction;
import app.ui.DropSequenceAction;
import app.ui.ScriptDisableFileAsAction;
import app.ui.DropObjectTypeAction;
import app.ui.NewSchemaAction;
import app.ui.ScriptDatatypeCreateFileAsAction;
import app.ui.CancelAction;
import app.ui.EditTreeScriptAction;
import app.ui.ScriptServerUserCreateFileAsAction;
import app.ui.ScriptBackupRenameAction;
import app.ui.ScriptProcedureCreateAction;
import app.ui.DisableScriptJobAction;
import app.ui.CreateScriptOperatorAction;
import app.ui.ToggleTextHistoryAction;
import app.ui.SaveBackupAsAction;
import app.ui.DeviceDropAction;
import app.ui.CreateNicknameAction;
import app.ui.DropRoleAction;
import app.ui.AutomateIntroUpdateAction;
import app.ui.CreateServerProfileScriptAction;
import app.ui.ExecuteAction;
import app.ui.AlterFileAsScriptAction;
import app.ui.AlterColumnScriptAction;
import app.ui.ConnectToServerAction;
import app.ui.ArrayTypeReplaceAction;
import app.ui.IndexCreateScriptAction;
import app.ui.ScriptGeneratorToolAction;
import app.ui.AlertEditAction;
import app.ui.DropTableScriptAction;
import app.ui.ToLowerCaseAction;
import app.ui.SessionAwareListener;
import app.ui.SaveResultsAction;
import app.ui.EditSchemaRoleAction;
import app.ui.CreateServerProfileScriptNewWindowAction;
import app.ui.SchemaSqlAction;
import app.ui.ScriptBackupTranslogAction;
import app.ui.ScriptSequenceDropAction;
import app.ui.ScriptCacheAlterNewWindowAction;
import app.ui.ScriptTablespaceDropFileAsAction;
import app.ui.ScriptTriggerCreateFileAction;
import app.ui.ScriptFunctionExecuteBindAction;
import app.ui.ScriptUserDropFileAction;
import app.ui.ServerUserViewAction;
import app.ui.ScriptConstraintDropFileAction;
import app.ui.ScriptViewAlterAction;
import app.ui.NewDatabaseDeviceAction;
import app.ui.TableTypeReplaceScriptAction;
import app.ui.ScriptTableSelectAction;
import app.ui.ScriptPackageBodyReplaceAction;
import app.ui.ScriptObjectTypeReplaceAction;
import app.ui.ScriptJobDisableAction;
import app.ui.ReconnectAction;
import app.ui.RuleDropScriptAction;
import app.ui.SchemaDefaultNewAction;
import app.ui.DumpDeviceNewAction;
import app.ui.ShowTextAction;
import app.ui.PasteAction;
import app.ui.DataFileRenameAction;
import app.ui.SchemaFunctionViewAction;
import app.ui.CreateSynonymScriptAction;
import app.ui.NewConnectionAction;
import app.ui.ScriptJobCreateAction;
import app.ui.ScriptViewCreateNewWindowAction;
import app.ui.SchemaArrayTypeDropAction;
import app.ui.SelectScriptNewWindowAction;
import app.ui.EditServerProfileAction;
import app.ui.MainFrame;
import app.ui.ScriptTablespaceAlterFileAsAction;
import app.ui.ManageDeviceViewAction;
import app.ui.DropServerProfileFileAction;
import app.ui.DbaStatisticsAction;
import app.ui.SelectAllAction;
import app.ui.CompleteAction;
import app.ui.InstanceManagerMenuAction;
import app.ui.ScriptInsertNewWindowAction;
import app.ui.ScriptServerUserDropAction;
import app.ui.SchemaClusterViewAction;
import app.ui.SchemaPackageBodyNewAction;
import app.ui.TreeDocNewAction;
import app.ui.ScriptOperatorCreateFileAsAction;
import app.ui.ScriptClusterCreateAction;
import app.ui.StorageManagerAction;
import app.ui.JobEditAction;
import app.ui.AlertScriptCreateAction;
import app.ui.MemoryViewAction;
import app.ui.DropIndexScriptAction;
import app.ui.ScriptTableReplaceFileAsAction;
import app.ui.ObjectSearchContextAction;
import app.ui.TableSelectStarFileAsAction;
import app.ui.ScriptSelectFileAction;
import app.ui.ScriptConstraintCreateAction;
import app.ui.CloneQueryAnalyzerAction;
import app.ui.ScriptArrayTypeDropAction;
import app.ui.ManageJobViewAction;
import app.ui.SchemaNicknameViewAction;
import app.ui.TextEditorAction;
import app.ui.ServerRoleDropScriptAction;
import app.ui.ScriptDumpDeviceCreateFileAsAction;
import app.ui.ShowQueryResultsAction;
import app.ui.EditUserAction;
import app.ui.ScriptTriggerAlterFileAsAction;
import app.ui.ScriptBackupCreateAction;
import app.ui.DropFunctionAction;
import app.ui.ArrayTypeViewAction;
import app.ui.SequenceDropQueryWindowAction;
import app.ui.JobFileScriptAction;
import app.ui.ArrayTypeDropScriptAction;
import app.ui.ScriptFunctionExecuteAction;
import app.ui.ScriptJobStartNewWindowAction;
import app.ui.ScriptTablespaceCreateFileAsAction;
import app.ui.ManageJobStartAction;
import app.ui.ReplaceFileAsScriptAction;
import app.ui.LicenseAction;
import app.ui.ViewSelectStarScriptAction;
import app.ui.DropFileScriptAction;
import app.ui.CreateProcedureScriptAction;
import app.ui.ReplacePackageBodyScriptAction;
import app.ui.BackupNewAction;
import app.ui.ServerRoleEditAction;
import app.ui.PackageCreateAction;
import app.ui.ClusterNewAction;
import app.ui.ServerProfileViewAction;
import app.ui.DropOperatorScriptAction;
import app.ui.ScriptClusterAlterAction;
import app.ui.ColumnAlterNewWindowAction;
import app.ui.IntroDeleteAction;
import app.ui.ViewUserAction;
import app.ui.NewRedoLogAction;
import app.ui.DropDatatypeAction;
import app.ui.ScriptRedologRenameAction;
import app.ui.ScriptCacheAlterFileAction;
import app.ui.BackupDropScriptAction;
import app.ui.TechnicalSupportAction;
import app.ui.PackageBodyDropAction;
import app.ui.DataFileAddAction;
import app.ui.ExplainWhiteboardAction;
import app.ui.FunctionDropAction;
import app.ui.ScriptRedologCreateAction;
import app.ui.ServerUserDropScriptAction;
import app.ui.SchemaRoleViewAction;
import app.ui.ManageCacheNewAction;
import app.ui.NewSchemaViewAction;
import app.ui.EditTableDataAction;
import app.ui.ScriptBackupDeviceCreateAction;
import app.ui.ScriptDefaultCreateAction;
import app.ui.RedoLogGroupCreateNewWindowAction;
import app.ui.RenameDocAction;
import app.ui.CreateTablespaceScriptAction;
import app.ui.ScriptCreateFileAction;
import app.ui.BackupToNewWindowAction;
import app.ui.ScriptFunctionCreateAction;
import app.ui.ScriptBackupAction;
import app.ui.DropDataTypeAction;
import app.ui.ScriptSequenceCreateAction;
import app.ui.ScriptTableColumnCreateAction;
import app.ui.RollbackSegmentAction;
import app.ui.ScriptViewReplaceNewWindowAction;
import app.ui.StorageManagerContextAction;
import app.ui.SchemaTableEditAction;
import app.ui.ScriptRoleDropAction;
import app.ui.DropDatatypeScriptAction;
import app.ui.ManageCacheAction;
import app.ui.ViewProcedureAction;
import app.ui.RenameDataFileScriptAction;
import app.ui.IndexCreateFileAsAction;
import app.ui.NewTablespaceAction;
import app.ui.SchemaXmlAction;
import app.ui.DropTableTypeAction;
import app.ui.ReplaceArrayTypeAction;
import app.ui.DropBackupAction;
import app.ui.ManageBackupAction;
import app.ui.EditProcedureAction;
import app.ui.DropScriptSchemaAction;
import app.ui.ToggleAppToolbarAction;
import app.ui.ToggleExecPlanAction;
import app.ui.RedoLogCreateScriptAction;
import app.ui.DescribeAction;
import app.ui.ProcedureExecuteScriptAction;
import app.ui.SchemaPackageBodyViewAction;
import app.ui.ManageDumpDeviceDropAction;
import app.ui.AlterFileScriptAction;
import app.ui.ReplaceTriggerAction;
import app.ui.ExecuteCurrentAction;
import app.ui.ScriptCreateNewWindowAction;
import app.ui.PackageBodyDropScriptAction;
import app.ui.RollbackSegmentCreateAction;
import app.ui.ViewSelectCreateAction;
import app.ui.TableAlterCreateAction;
import app.ui.SchemaSchemaViewAction;
import app.ui.PackageBodyEditAction;
import app.ui.ConstraintCreateAction;
import app.ui.RoleCreateAction;
import app.ui.ManageControlFileAction;
import app.ui.SessionManagerContextAction;
import app.ui.ScriptPackageDropToFileAction;
import app.ui.ScriptProcedureAlterToFileAction;
import app.ui.CommitAction;
import app.ui.UndoAction;
import app.ui.ScriptJobDropAction;
import app.ui.SchemaTriggerEditAction;
import app.ui.DropServerRoleAction;
import app.ui.MorphToUpperAction;
import app.ui.BackupFilegroupNewWinAction;
import app.ui.ScriptProcedureAlterAction;
import app.ui.ScriptJobCreateWindowAction;
import app.ui.CloneConnectionAction;
import app.ui.ScriptDatabaseDropNewWindowAction;
import app.ui.SgaManagerAction;
import app.ui.ScriptProcedureSaveAsAction;
import app.ui.NewTableTypeAction;
import app.ui.SchemaDefaultViewAction;
import app.ui.TableTypeDropFileAsAction;
import app.ui.EditTablespaceAction;
import app.ui.ViewJobHistoryAction;
import app.ui.TableCreateScriptFileAction;
import app.ui.ServerProfileDropNewWindowAction;
import app.ui.ArrayTypeDropNewWindowAction;
import app.ui.DatatypeCreateNewWindowAction;
import app.ui.ManageOperatorEditAction;
import app.ui.ImportToolContextAction;
import app.ui.ManageTablespaceAction;
import app.ui.ScriptClusterCreateNewWindowAction;
import app.ui.NicknameCreateFileAsAction;
import app.ui.ViewSelectScriptAction;
import app.ui.NewSchemaObjectAction;
import app.ui.DropSchemaAction;
import app.ui.DropObjectTypeScriptAction;
import app.ui.ReplaceNewWindowScriptAction;
import app.ui.CreateServerUserScriptAction;
import app.ui.ViewSelectFileAsAction;
import app.ui.ExecuteBindNewWindowAction;
import app.ui.RollbackSegmentCreateFileAsAction;
import app.ui.AlterServerUserFileAsAction;
import app.ui.RefreshTreeAction;
import app.ui.ReplaceTriggerNewWindowAction;
import app.ui.ScriptOptionsAction;
import app.ui.DropProcedureNewWindowAction;
import app.ui.ReplacePackageAction;
import app.ui.TreePanel;
import app.ui.ManageOperatorDropAction;
import app.ui.BackupFileGroupScriptAction;
import app.ui.RedoLogCreateFileScriptAction;
import app.ui.BackupTranslogNewWindowScriptAction;
import app.ui.BeautifySqlAction;
import app.ui.ScriptTableTypeReplaceNewWindowAction;
import app.ui.ScriptArrayTypeCreateNewWindowAction;
import app.ui.DatabaseSchemaEditAction;
import app.ui.DefaultCreateScriptAction;
import app.ui.ScriptAlterFileAsAction;
import app.ui.TableTypeCreateAction;
import app.ui.SchemaDatabaseViewAction;
import app.ui.ScriptBackupBackupAction;
import app.ui.ImportToolMenuAction;
import app.ui.ReplaceAction;
import app.ui.MorphSingleLineAction;
import app.ui.RedoAction;
import app.ui.ScriptDatabaseDeviceCreateAction;
import app.ui.DropDatabaseDeviceAction;
import app.ui.AutomateIntroSelectAction;
import app.ui.ScriptTablespaceCreateNewWindowAction;
import app.ui.ScriptAlertAlterAction;
import app.ui.SchemaUserDropAction;
import app.ui.NewTableAction;
import app.ui.ScriptInsertAction;
import app.ui.QueryAnalyzerAsAction;
import app.ui.ScriptClusterCreateFileAsAction;
import app.ui.ProcedureEditorAction;
import app.ui.ScriptAddDatafileAction;
import app.ui.ScriptSchemaCreateAction;
import app.ui.CacheDropScriptAction;
import app.ui.ScriptClusterDropAction;

import com.torsalor.datastudio.schematree.DirScriptFileNode;
import com.torsalor.datastudio.schematree.DirScriptFolderNode;
import com.torsalor.datastudio.schematree.DirScriptMountNode;
import com.common.ui.tree.filesystem.CTreeFolderNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;
import java.util.HashMap;

/**
 * Declared final, so the dispatch rules below can't be overridden by a subclass. Each instance
 * owns its own map and its own set of action objects, so two dispatchers created side by side
 * never share a handler instance.
 */
public final class ActionHandler implements SessionAwareListener {
  /**
   * Holds the handler found for the most recent command and is written on every event whose
   * command is non-null. A failed lookup stores null, so it never keeps a handler from an earlier
   * event. Because it is a field rather than a local, it is overwritten if an execute call
   * re-enters actionPerformed on this dispatcher.
   */
  private AppAction currentHandler = null;
  /**
   * Raw map from command string to AppAction, written only by registerHandlers. HashMap rounds the
   * requested capacity of 500 up to 512 buckets and doubles the table once it holds more than 384
   * entries. Keys match through String.equals, so lookups are exact and case-sensitive: a command
   * that differs in letter case or carries surrounding spaces finds nothing.
   */
  private final HashMap handlers = new HashMap(500);
  /**
   * The frame passed to every handler at execute time. It is public, so it can be assigned
   * directly as well as through setContext. It stays null from construction until one of those
   * happens.
   */
  public MainFrame context;

  /**
   * Fills the map before any frame exists, so every action constructor runs with no frame
   * available. A handler only gets the frame later, as the first argument of execute.
   */
  public ActionHandler() {
    registerHandlers();
  }

  /**
   * Replaces the frame used by later dispatches without rebuilding any handler. The next event
   * reads the new frame's tabs and passes that frame to execute. Passing null makes the next event
   * with a command throw at the selected-tab lookup.
   */
  public final void setContext(MainFrame context) {
    this.context = context;
  }

  /**
   * Returns the field as stored, which is null if no frame was set. Handlers receive this
   * dispatcher in execute, so they can reach the frame through here as well as through their first
   * argument.
   */
  public final MainFrame getContext() {
    return context;
  }

  /**
   * Dispatch runs in four steps: drop events without a command, rewrite the six tree create and
   * delete commands while a tab is selected, look the result up in the map, and call the handler.
   * The handler runs on the caller's thread before this method returns. Any exception it throws
   * passes straight out to the caller.
   */
  public final void actionPerformed(ActionEvent event) {
    // A null event is ignored before the frame is touched, so this check holds even while context
    // is still null.
    if (event == null)
      return;
    
    // Read once. The rewriting below changes only this local copy and never the event itself.
    String actionCommand = event.getActionCommand();
    // Returning here also keeps null out of the lookup. HashMap accepts null as a key, but every
    // command that reaches the lookup is non-null, so a handler whose name was null could never be
    // reached through dispatch.
    if (actionCommand == null)
      return;

    // Called on the frame for every event that has a command, so a null context throws
    // NullPointerException here. A negative index skips the tree rewriting entirely, and the
    // command is looked up exactly as it came in.
    int selected = context.getSelectedTabIndex();
    // While a tab is selected, the panel is cast to TreePanel and asked for its selected node on
    // every command, not only the tree commands below. So every panel view returned for a valid
    // index must be a TreePanel with its view present. A null selected node fails every
    // instanceof check below.
    if (selected >= 0) {
      // for tree nodes, add in folder handling
      TreePanel panelView = (TreePanel)context.getPanelView(selected);
      // Fetched before the code knows whether the command is a tree command at all. Only the two
      // tab-0 branches below read the result.
      ScriptNode treeNode = panelView.view.getSelectedNode(); 
      // Stays null unless one of the two branches picks a replacement, and null leaves the command
      // unchanged when the lookup runs.
      String tn_command = null;
      // Each of the three create commands is normalised to the family member chosen by the tab. On
      // a given tab, a menu item that fires any one of them therefore reaches the same handler.
      // Tabs 3 and above match no branch and keep the command as sent.
      if (actionCommand.equals("TREE_SCHEMA_NEW")
          || actionCommand.equals("TREE_SCRIPT_NEW")
          || actionCommand.equals("TREE_DOC_NEW"))
      {
        
        // Tab 0 is the only tab where the selected node's type decides the outcome. Example:
        // TREE_DOC_NEW with a DirScriptMountNode selected on tab 0 becomes TREE_SCRIPT_NEW. The
        // same command on tab 2 becomes TREE_DOC_NEW whatever node is selected.
        if (selected == 0)
        {
          // The checks run top to bottom and the first true instanceof wins, so a node that is an
          // instance of several listed types takes the command of the earliest. DirScriptFileNode
          // is not tested in this branch, though it is tested in the delete branch below. A
          // selected script file on tab 0 therefore falls through to the fallback.
          if (treeNode instanceof CTreeFolderNode)
            tn_command = "TREE_SCHEMA_NEW";
          else if (treeNode instanceof CTreeMountNode)
            tn_command = "TREE_SCHEMA_NEW";
          else if (treeNode instanceof DirScriptFolderNode)
            tn_command = "TREE_SCRIPT_NEW";
          else if (treeNode instanceof DirScriptMountNode)  
            tn_command = "TREE_SCRIPT_NEW";
          // The fallback keeps the command as sent. For example, TREE_DOC_NEW on tab 0 with no
          // node selected, or with a node of none of the four types, is dispatched as
          // TREE_DOC_NEW.
          if (tn_command == null)
            tn_command = actionCommand;
        }
        else if (selected == 1)
          tn_command = "TREE_SCRIPT_NEW";
        else if (selected == 2)
          tn_command = "TREE_DOC_NEW";
      }
      else if (actionCommand.equals("TREE_SCHEMA_DELETE")
                 || actionCommand.equals("TREE_SCRIPT_DELETE")
                 || actionCommand.equals("TREE_DOC_DELETE"))
      {
        
        // The tab rules are the same as in the create branch: tab 1 always yields
        // TREE_SCRIPT_DELETE and tab 2 always yields TREE_DOC_DELETE. For example,
        // TREE_SCHEMA_DELETE fired while tab 1 is selected is dispatched as TREE_SCRIPT_DELETE.
        if (selected == 0)
        {
          // Five node types are tested here, script files included, so on tab 0 a selected
          // DirScriptFileNode routes to TREE_SCRIPT_DELETE. The two schema types come first, so a
          // node that matches both a schema type and a script type gets TREE_SCHEMA_DELETE.
          if (treeNode instanceof CTreeFolderNode)
            tn_command = "TREE_SCHEMA_DELETE";
          else if (treeNode instanceof CTreeMountNode)
            tn_command = "TREE_SCHEMA_DELETE";
          else if (treeNode instanceof DirScriptMountNode)
            tn_command = "TREE_SCRIPT_DELETE";
          else if (treeNode instanceof DirScriptFolderNode)
            tn_command = "TREE_SCRIPT_DELETE";
          else if (treeNode instanceof DirScriptFileNode)
            tn_command = "TREE_SCRIPT_DELETE";
          // A node of none of the listed types, or no node at all, keeps the incoming delete
          // command. For example, TREE_DOC_DELETE on tab 0 with nothing selected is dispatched as
          // TREE_DOC_DELETE.
          if (tn_command == null)
            tn_command = actionCommand;
        }
        else if (selected == 1)
          tn_command = "TREE_SCRIPT_DELETE";
        else if (selected == 2)
          tn_command = "TREE_DOC_DELETE";
      }
      
      // Only the local command changes. The event handed to execute still carries the original
      // string, so a handler that reads event.getActionCommand() sees what was fired, not the
      // rewritten key under which it was found.
      if (tn_command != null)
        actionCommand = tn_command;
    }
    // Looks up the exact string. The cast cannot fail, because every value in the map was stored
    // through a variable of type AppAction. A command with no entry yields null.
    currentHandler = (AppAction) handlers.get(actionCommand);
    
    // A command without a registered handler is dropped silently, with no message and no
    // exception. The handler receives this dispatcher as its second argument, so it can call
    // getContext or actionPerformed on it.
    if (currentHandler != null)
      currentHandler.execute(context, this, event);
  }

  /**
   * Called only from the constructor, once per dispatcher. Each action is filed under its name as
   * read at the moment of its put, so a name changed afterwards would leave the entry under the
   * old key. When two actions report the same name, HashMap.put replaces the earlier value, so
   * registration order decides which one dispatch can reach. The replaced object was still
   * constructed, and any effect of its constructor still happened.
   */
  private void registerHandlers() {
    // Reused for every registration, so after each put only the map keeps a reference to the
    // instance. Its declared type AppAction also fixes which name field is read. Java field access
    // is not polymorphic, so a subclass that declares its own field called name would not change
    // the key.
    AppAction handler = null;
    // every handler is registered under its command name
    handler = new ScriptOpenInAction();
    // Construction is eager: every action in this method is created when the dispatcher is,
    // whether or not its command is ever fired, and each instance lives as long as the dispatcher.
    handlers.put(handler.name, handler);

    // AutomateIntroUpdateAction, AutomateIntroSelectAction two registrations below and
    // AutomateIntroColumnsAction further down are three separate instances. Each survives in the
    // map only if its name differs from the other two.
    handler = new AutomateIntroUpdateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterAlterAction();
    handlers.put(handler.name, handler);

    handler = new AutomateIntroSelectAction();
    handlers.put(handler.name, handler);

    handler = new AlterFunctionScriptAction();
    handlers.put(handler.name, handler);

    handler = new ObjectSearchToolAction();
    handlers.put(handler.name, handler);

    handler = new UncommentAction();
    handlers.put(handler.name, handler);

    // ScriptDropSessionAction here, DropSessionAction, DropSessionScriptAction and
    // ServerSessionDropScriptAction further down are four independent entries. If any of them
    // share a name, only the one registered latest among those sharing it stays reachable.
    handler = new ScriptDropSessionAction();
    handlers.put(handler.name, handler);

    handler = new SchemaPackageViewAction();
    handlers.put(handler.name, handler);

    handler = new ManageOperatorViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableColumnDropNewWinAction();
    handlers.put(handler.name, handler);

    handler = new MorphSingleLineAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteParamAction();
    handlers.put(handler.name, handler);

    // MorphToUpperAction and the later ToUpperAction are independent entries, as are
    // MorphToLowerAction and ToLowerCaseAction. If either pair shares a name, the member
    // registered later in this method replaces the earlier one.
    handler = new MorphToUpperAction();
    handlers.put(handler.name, handler);

    handler = new ManageCacheEditAction();
    handlers.put(handler.name, handler);

    // Each action exists as a single instance for the life of the dispatcher and serves every
    // event with its command, whichever tab fired it. State that an action keeps in its own fields
    // therefore carries over from one execute call to the next.
    handler = new NewConnectionAction();
    handlers.put(handler.name, handler);

    handler = new CloneConnectionAction();
    handlers.put(handler.name, handler);

    handler = new SelectStarScriptAction();
    handlers.put(handler.name, handler);

    handler = new ManageOperatorNewAction();
    handlers.put(handler.name, handler);

    handler = new SynonymViewAction();
    handlers.put(handler.name, handler);

    handler = new ConnectToServerAction();
    handlers.put(handler.name, handler);

    handler = new DropPackageAction();
    handlers.put(handler.name, handler);

    handler = new ServerPropertiesAction();
    handlers.put(handler.name, handler);

    handler = new AlterServerUserFileAsAction();
    handlers.put(handler.name, handler);

    handler = new SchemaIndexViewAction();
    handlers.put(handler.name, handler);

    // FindReplaceAction here, ReplaceAction further down and FindAction near the end are three map
    // entries. A name shared by any two of them leaves only the one registered latest reachable.
    handler = new FindReplaceAction();
    handlers.put(handler.name, handler);

    handler = new EditTreeScriptAction();
    handlers.put(handler.name, handler);

    handler = new NewScriptAction();
    handlers.put(handler.name, handler);

    // OpenQueryAnalyzerAction, QueryAnalyzerAsAction, QueryAnalyzerAction and
    // CloneQueryAnalyzerAction are registered at widely separated points. Their relative order
    // matters only if two of them report the same name, in which case the later put wins.
    handler = new OpenQueryAnalyzerAction();
    handlers.put(handler.name, handler);

    handler = new EditTableTypeAction();
    handlers.put(handler.name, handler);

    // TreeScriptCreateDirectoryAction and CreateDirectoryAction a few registrations down are
    // separate instances. Both stay reachable only if their names differ.
    handler = new TreeScriptCreateDirectoryAction();
    handlers.put(handler.name, handler);

    // MountDirectoryAction here and MountDocDirectoryAction further down are separate instances.
    // Both stay reachable only if their names differ, and the same holds for
    // UnmountDirectoryAction and TreeScriptUnmountDirectoryAction.
    handler = new MountDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new TreeScriptUnmountDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new ProcedureAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableTypeCreateNewWindowAction();
    handlers.put(handler.name, handler);

    // Create commands fired while tab 2 is selected are rewritten to TREE_DOC_NEW. They reach only
    // a handler registered under exactly that string. If no action in this method carries it, such
    // commands end at the failed lookup and nothing happens.
    handler = new TreeDocNewAction();
    handlers.put(handler.name, handler);

    handler = new OpenScriptAction();
    handlers.put(handler.name, handler);

    handler = new RenameDocAction();
    handlers.put(handler.name, handler);

    handler = new CreateDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new MountDocDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new UnmountDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new AutoOnAllSchemasAction();
    handlers.put(handler.name, handler);

    handler = new ProcedureEditorAction();
    handlers.put(handler.name, handler);

    handler = new RenameScriptAction();
    handlers.put(handler.name, handler);

    handler = new QueryAnalyzerAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptSelectFileAction();
    handlers.put(handler.name, handler);

    handler = new NewUserAction();
    handlers.put(handler.name, handler);

    handler = new ManageJobViewAction();
    handlers.put(handler.name, handler);

    handler = new SchemaSqlAction();
    handlers.put(handler.name, handler);

    handler = new SchemaXmlAction();
    handlers.put(handler.name, handler);

    handler = new NicknameDropAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceTriggerNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ExitAction();
    handlers.put(handler.name, handler);

    handler = new TechnicalSupportAction();
    handlers.put(handler.name, handler);

    handler = new ManageJobStartAction();
    handlers.put(handler.name, handler);

    handler = new MemoryViewAction();
    handlers.put(handler.name, handler);

    handler = new ShiftHelpAction();
    handlers.put(handler.name, handler);

    handler = new EditServerUserAction();
    handlers.put(handler.name, handler);

    handler = new ScriptFileAsAction();
    handlers.put(handler.name, handler);

    handler = new SaveQueryAction();
    handlers.put(handler.name, handler);

    handler = new ScriptUserDropAction();
    handlers.put(handler.name, handler);

    handler = new SaveResultsAction();
    handlers.put(handler.name, handler);

    // Clipboard and undo actions share one key space with the database actions, because the map
    // makes no distinction between them. A name collision between an editing action and a schema
    // action would silently remove one of the two.
    handler = new CutAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDatabaseDeviceCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new PasteAction();
    handlers.put(handler.name, handler);

    handler = new UndoAction();
    handlers.put(handler.name, handler);

    handler = new RedoAction();
    handlers.put(handler.name, handler);

    handler = new SelectAllAction();
    handlers.put(handler.name, handler);

    handler = new NewAlertAction();
    handlers.put(handler.name, handler);

    handler = new IntroQualifiedColumnsAction();
    handlers.put(handler.name, handler);

    handler = new ToLowerCaseAction();
    handlers.put(handler.name, handler);

    handler = new ToUpperAction();
    handlers.put(handler.name, handler);

    handler = new OptionsAction();
    handlers.put(handler.name, handler);

    handler = new ShowScriptDetailsAction();
    handlers.put(handler.name, handler);

    // ExecuteAction, ExecuteCurrentAction, ExecuteEditAction and ExecuteExplainAction are
    // registered back to back, while ExecuteFileAction, ExecuteScriptFileAction and
    // ExecuteParamAction are registered elsewhere. Position in this method matters only when names
    // collide, and then the later put wins.
    handler = new ExecuteAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteCurrentAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteEditAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteExplainAction();
    handlers.put(handler.name, handler);

    handler = new ScriptViewReplaceAction();
    handlers.put(handler.name, handler);

    handler = new CancelAction();
    handlers.put(handler.name, handler);

    // BeautifySqlAction and BeautifySqlScriptAction are adjacent. If both reported the same name,
    // BeautifySqlScriptAction, which is put second, would be the only one reached.
    handler = new BeautifySqlAction();
    handlers.put(handler.name, handler);

    handler = new BeautifySqlScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDefaultDropAction();
    handlers.put(handler.name, handler);

    // CommitAction, RollbackAction and AutoCommitAction are found by command like any other
    // action. The dispatcher holds no connection or transaction state of its own. All it hands
    // them is the frame, itself and the event.
    handler = new CommitAction();
    handlers.put(handler.name, handler);

    // DropRollbackSegmentAction here, ScriptRollbackSegmentDropAction and
    // RollbackSegmentDropAction much later are three instances. If any of them share a name, the
    // one registered latest among those sharing it survives.
    handler = new DropRollbackSegmentAction();
    handlers.put(handler.name, handler);

    handler = new ReconnectAction();
    handlers.put(handler.name, handler);

    handler = new AutocompleteAction();
    handlers.put(handler.name, handler);

    handler = new TableColumnAlterScriptAction();
    handlers.put(handler.name, handler);

    handler = new RefreshSchemaAction();
    handlers.put(handler.name, handler);

    handler = new DescribeAction();
    handlers.put(handler.name, handler);

    handler = new SchemaTableViewAction();
    handlers.put(handler.name, handler);

    handler = new CompleteAction();
    handlers.put(handler.name, handler);

    handler = new ShowTextAction();
    handlers.put(handler.name, handler);

    handler = new ToggleTextHistoryAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ShowGridAction();
    handlers.put(handler.name, handler);

    handler = new ToggleExecPlanAction();
    handlers.put(handler.name, handler);

    handler = new AutoCommitAction();
    handlers.put(handler.name, handler);

    handler = new ToggleClientStatsAction();
    handlers.put(handler.name, handler);

    handler = new InsertScriptFileAction();
    handlers.put(handler.name, handler);

    handler = new PrintAction();
    handlers.put(handler.name, handler);

    handler = new SchemaScriptToFileAction();
    handlers.put(handler.name, handler);

    handler = new AddFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new ToggleAppToolbarAction();
    handlers.put(handler.name, handler);

    handler = new ShowServerBrowserAction();
    handlers.put(handler.name, handler);

    handler = new ServerRoleDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new OperatorCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new CreateNewWindowScriptAction();
    handlers.put(handler.name, handler);

    // ImportToolMenuAction and ImportToolContextAction sit close together. A menu entry and a
    // context entry stay separately reachable only under different names. ExportToolAction and the
    // much later ExportToolContextAction follow the same rule.
    handler = new ImportToolMenuAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDumpDeviceCreateAction();
    handlers.put(handler.name, handler);

    handler = new ImportToolContextAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureDropAction();
    handlers.put(handler.name, handler);

    handler = new HistoryAction();
    handlers.put(handler.name, handler);

    // QueryBuilderContextAction through ObjectSearchContextAction are registered at scattered points. If any two
    // share a name, only the later registration stays in the map.
    handler = new ObjectSearchContextAction();
    handlers.put(handler.name, handler);

    handler = new QueryBuilderToolAction();
    handlers.put(handler.name, handler);

    handler = new QueryBuilderContextAction();
    handlers.put(handler.name, handler);

    handler = new ScriptGeneratorToolAction();
    handlers.put(handler.name, handler);

    handler = new DropSessionAction();
    handlers.put(handler.name, handler);

    handler = new ServerUserAlterScriptAction();
    handlers.put(handler.name, handler);

    // SequenceDropScriptAction here, ScriptSequenceDropAction and DropSequenceAction further down
    // are three independent entries. Under a shared name, DropSequenceAction, registered last,
    // would replace the others that share it.
    handler = new SequenceDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ExplainWhiteboardAction();
    handlers.put(handler.name, handler);

    // StorageManagerAction and StorageManagerContextAction need distinct names for both to stay
    // reachable. The same applies to SessionManagerAction and SessionManagerContextAction just below.
    handler = new StorageManagerAction();
    handlers.put(handler.name, handler);

    handler = new StorageManagerContextAction();
    handlers.put(handler.name, handler);

    // RollbackSegmentAction here and RollbackSegmentManagerAction near the end of the method are
    // distinct instances. Dispatch reaches both only if their names differ.
    handler = new RollbackSegmentAction();
    handlers.put(handler.name, handler);

    handler = new AlterFunctionQueryWindowAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogManagerAction();
    handlers.put(handler.name, handler);

    handler = new OpenScriptInNewWindowAction();
    handlers.put(handler.name, handler);

    // ScriptCacheDropAction, CacheDropScriptAction and DropCacheAction are spread across the
    // method. Only names that differ keep all three reachable, and otherwise the latest put wins.
    handler = new ScriptCacheDropAction();
    handlers.put(handler.name, handler);

    handler = new SecurityManagerAction();
    handlers.put(handler.name, handler);

    handler = new SessionManagerAction();
    handlers.put(handler.name, handler);

    handler = new SessionManagerContextAction();
    handlers.put(handler.name, handler);

    handler = new SgaManagerAction();
    handlers.put(handler.name, handler);

    handler = new ExportToolAction();
    handlers.put(handler.name, handler);

    handler = new ServerStatisticsAction();
    handlers.put(handler.name, handler);

    handler = new DbaStatisticsAction();
    handlers.put(handler.name, handler);

    // InstanceManagerMenuAction is registered before InstanceManagerAction, so a shared name would
    // leave InstanceManagerAction in the map. SecurityManagerAction and SecurityManagerMenuAction
    // follow the same rule in the other order, with the menu action put last.
    handler = new InstanceManagerMenuAction();
    handlers.put(handler.name, handler);

    handler = new RollbackAction();
    handlers.put(handler.name, handler);

    handler = new EditTableDataAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableColumnCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableColumnFileAsAction();
    handlers.put(handler.name, handler);

    handler = new NewSequenceAction();
    handlers.put(handler.name, handler);

    handler = new AlterColumnScriptAction();
    handlers.put(handler.name, handler);

    handler = new TriggerReplaceFileAction();
    handlers.put(handler.name, handler);

    handler = new DropOperatorScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropTableColumnAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTriggerCreateAction();
    handlers.put(handler.name, handler);

    handler = new TableAlterAction();
    handlers.put(handler.name, handler);

    handler = new InstanceManagerAction();
    handlers.put(handler.name, handler);

    handler = new OpenSchemaScriptAction();
    handlers.put(handler.name, handler);

    // SequenceCreateScriptAction here and ScriptSequenceCreateAction further down coexist only
    // under different names. A match would leave the later ScriptSequenceCreateAction.
    handler = new SequenceCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableSelectAction();
    handlers.put(handler.name, handler);

    handler = new TableSelectStarFileAsAction();
    handlers.put(handler.name, handler);

    handler = new SelectScriptNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new TableCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new ReplacePackageScriptAction();
    handlers.put(handler.name, handler);

    handler = new TableScriptToFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptUserSaveAsAction();
    handlers.put(handler.name, handler);

    handler = new TableCreateScriptFileAction();
    handlers.put(handler.name, handler);

    handler = new CreateTableScriptNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new MorphToLowerAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableReplaceFileAsAction();
    handlers.put(handler.name, handler);

    handler = new TableReplaceNewWinAction();
    handlers.put(handler.name, handler);

    handler = new EditArrayTypeAction();
    handlers.put(handler.name, handler);

    handler = new ManageServerSessionAction();
    handlers.put(handler.name, handler);

    handler = new TableAlterCreateAction();
    handlers.put(handler.name, handler);

    handler = new DropTableTypeScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRedoLogGroupSaveAsAction();
    handlers.put(handler.name, handler);

    // DropTableScriptAction, ScriptTableDropAction and TableDropScriptAction are registered in
    // that order at separate points. A shared name among them keeps only the last registered of
    // those sharing it.
    handler = new DropTableScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptInsertAction();
    handlers.put(handler.name, handler);

    handler = new CreateAlertScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptInsertNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ShowServerTraceAction();
    handlers.put(handler.name, handler);

    handler = new UpdateFileAsScriptAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceArrayTypeNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DeleteScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDeleteFileAsAction();
    handlers.put(handler.name, handler);

    handler = new DeleteWordAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceFileAsScriptAction();
    handlers.put(handler.name, handler);

    handler = new ColumnCreateNewWindowAction();
    handlers.put(handler.name, handler);

    // AlertDropQueryWindowAction, ScriptAlertDropNewWinAction, AlertDropAction and
    // AlertDropScriptAction are four entries. Each is reachable only if no later registration
    // reports the same name.
    handler = new AlertDropQueryWindowAction();
    handlers.put(handler.name, handler);

    handler = new ViewSelectScriptAction();
    handlers.put(handler.name, handler);

    handler = new ViewSelectFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ViewSelectCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAlertDropNewWinAction();
    handlers.put(handler.name, handler);

    handler = new ViewCreateScriptFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptViewCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptViewAlterAction();
    handlers.put(handler.name, handler);

    handler = new DumpDeviceDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new AlterScriptNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new IntroInsertAction();
    handlers.put(handler.name, handler);

    handler = new ArchiveLogViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptViewReplaceNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDropViewAction();
    handlers.put(handler.name, handler);

    handler = new ViewScriptFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptViewDropAction();
    handlers.put(handler.name, handler);

    handler = new ViewSelectStarScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureSaveAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureCreateAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceAction();
    handlers.put(handler.name, handler);

    // ProcedureReplaceAction and ReplaceProcedureAction are registered consecutively. A shared
    // name would leave only ReplaceProcedureAction in the map.
    handler = new ProcedureReplaceAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceProcedureAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureAlterAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureAlterToFileAction();
    handlers.put(handler.name, handler);

    handler = new ServerRoleCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new WindowCycleFrameAction();
    handlers.put(handler.name, handler);

    handler = new BackupDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptOptionsAction();
    handlers.put(handler.name, handler);

    handler = new ProcedureExecuteScriptAction();
    handlers.put(handler.name, handler);

    handler = new TableTypeDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptExecuteProcedureNewWinAction();
    handlers.put(handler.name, handler);

    handler = new ProcedureExecuteAction();
    handlers.put(handler.name, handler);

    handler = new IndexDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteBindNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptFunctionCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCreateFileAction();
    handlers.put(handler.name, handler);

    handler = new FunctionCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptFunctionReplaceAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTablespaceCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ObjectEditAction();
    handlers.put(handler.name, handler);

    handler = new IndexCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new AlterFileAsScriptAction();
    handlers.put(handler.name, handler);

    handler = new NicknameCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new FunctionDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptFileDropAction();
    handlers.put(handler.name, handler);

    handler = new AutomateIntroColumnsAction();
    handlers.put(handler.name, handler);

    handler = new JobFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteFileAction();
    handlers.put(handler.name, handler);

    handler = new CopyAction();
    handlers.put(handler.name, handler);

    handler = new ScriptFunctionExecuteBindAction();
    handlers.put(handler.name, handler);

    handler = new ScriptFunctionBindFileAsAction();
    handlers.put(handler.name, handler);

    handler = new SecurityManagerMenuAction();
    handlers.put(handler.name, handler);

    handler = new ScriptUserCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTriggerCreateFileAction();
    handlers.put(handler.name, handler);

    handler = new NewWindowScriptAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceTriggerAction();
    handlers.put(handler.name, handler);

    handler = new ArrayTypeCreateAction();
    handlers.put(handler.name, handler);

    handler = new RefreshTreeAction();
    handlers.put(handler.name, handler);

    handler = new IndexCreateAction();
    handlers.put(handler.name, handler);

    handler = new ShowQueryResultsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptPackageReplaceNewWinAction();
    handlers.put(handler.name, handler);

    handler = new TriggerDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new TableScriptNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteScriptFileAction();
    handlers.put(handler.name, handler);

    handler = new ConstraintCreateAction();
    handlers.put(handler.name, handler);

    handler = new BackupAction();
    handlers.put(handler.name, handler);

    handler = new CreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new CreateUserScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptConstraintDropFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableTypeCreateAction();
    handlers.put(handler.name, handler);

    handler = new CreateDatabaseScriptAction();
    handlers.put(handler.name, handler);

    handler = new CommentStatementAction();
    handlers.put(handler.name, handler);

    handler = new CreateDatabaseScriptNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ClusterAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new NewServerUserAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDatabaseDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new PackageCreateFileAction();
    handlers.put(handler.name, handler);

    handler = new CreateArrayTypeScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptArrayTypeCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new SequenceDropQueryWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptConstraintCreateAction();
    handlers.put(handler.name, handler);

    handler = new ArrayTypeDropNewWindowAction();
    handlers.put(handler.name, handler);

    // ArrayTypeReplaceAction then ReplaceArrayTypeAction, where the second wins if their names
    // match. ReplaceArrayTypeNewWindowAction, registered earlier, is a third independent entry.
    handler = new ArrayTypeReplaceAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceArrayTypeAction();
    handlers.put(handler.name, handler);

    // CreateFileAsScriptAction here and CreateFileAsScript further down are different classes. The
    // map keeps both only if their names differ, and otherwise it keeps CreateFileAsScript.
    handler = new CreateFileAsScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreateObjectTypeAction();
    handlers.put(handler.name, handler);

    handler = new ObjectTypeScriptAction();
    handlers.put(handler.name, handler);

    handler = new UpdateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DropObjectTypeScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropScriptObjectAction();
    handlers.put(handler.name, handler);

    handler = new ObjectTypeDropNewWindowAction();
    handlers.put(handler.name, handler);

    // ReplaceObjectTypeScript and ScriptObjectTypeReplaceAction are adjacent. Like every pair
    // registered here, they coexist only under different names.
    handler = new ReplaceObjectTypeScript();
    handlers.put(handler.name, handler);

    handler = new ScriptObjectTypeReplaceAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceNewWindowScriptAction();
    handlers.put(handler.name, handler);

    handler = new TableTypeCreateAction();
    handlers.put(handler.name, handler);

    handler = new ViewTableTypeAction();
    handlers.put(handler.name, handler);

    handler = new ShowSgaManagerAction();
    handlers.put(handler.name, handler);

    handler = new TableTypeDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new DefaultDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new DropTableTypeAction();
    handlers.put(handler.name, handler);

    handler = new TableTypeReplaceScriptAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileAlterQueryWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableTypeReplaceNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileViewAction();
    handlers.put(handler.name, handler);

    handler = new NewFileAction();
    handlers.put(handler.name, handler);

    handler = new DropDatafileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobDropFileAction();
    handlers.put(handler.name, handler);

    handler = new RuleCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new DatatypeCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDatatypeCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new DatatypeCreateNewWindowAction();
    handlers.put(handler.name, handler);

    // DropDataTypeAction and the much later DropDatatypeAction are distinct classes whose names
    // differ only in letter case. If their name fields hold equal strings, DropDatatypeAction
    // replaces this entry. If those strings differ only in case, they remain two keys, because
    // matching is case-sensitive.
    handler = new DropDataTypeAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDropFileAction();
    handlers.put(handler.name, handler);

    handler = new DropDatatypeScriptAction();
    handlers.put(handler.name, handler);

    handler = new DefaultCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreateFileAsScript();
    handlers.put(handler.name, handler);

    handler = new ScriptDefaultCreateAction();
    handlers.put(handler.name, handler);

    handler = new NicknameCreateAction();
    handlers.put(handler.name, handler);

    handler = new SynonymCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new NewArrayTypeAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableDropAction();
    handlers.put(handler.name, handler);

    handler = new IndexCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptSynonymNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new CreateIndexStorageAction();
    handlers.put(handler.name, handler);

    handler = new IndexCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new SchemaPackageNewAction();
    handlers.put(handler.name, handler);

    handler = new DropIndexScriptAction();
    handlers.put(handler.name, handler);

    handler = new SchemaRuleDropAction();
    handlers.put(handler.name, handler);

    // IndexDropAction, the earlier DropIndexScriptAction and the later DropIndexAction are
    // separate instances. A name shared between any of them leaves only the latest registered one
    // of that name.
    handler = new IndexDropAction();
    handlers.put(handler.name, handler);

    handler = new PackageBodyCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreatePackageBodyAction();
    handlers.put(handler.name, handler);

    handler = new ScriptPackageBodyCreateAction();
    handlers.put(handler.name, handler);

    handler = new DropFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCacheDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptPackageBodyReplaceAction();
    handlers.put(handler.name, handler);

    handler = new PackageBodyDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new PackageBodyDropAction();
    handlers.put(handler.name, handler);

    handler = new PackageBodyDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new BackupNewAction();
    handlers.put(handler.name, handler);

    handler = new SynonymNewAction();
    handlers.put(handler.name, handler);

    handler = new ManageBackupEditAction();
    handlers.put(handler.name, handler);

    handler = new DropProcedureNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceTableTypeScriptAction();
    handlers.put(handler.name, handler);

    // DropSynonymAction here, SynonymDropAction and SynonymDropScriptAction further down are each
    // kept only under a name no later registration repeats.
    handler = new DropSynonymAction();
    handlers.put(handler.name, handler);

    handler = new DropPackageScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptPackageDropToFileAction();
    handlers.put(handler.name, handler);

    handler = new PackageDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new RoleCreateAction();
    handlers.put(handler.name, handler);

    handler = new CreateScriptViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRoleDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptSequenceNewWindowAction();
    handlers.put(handler.name, handler);

    // RoleDropAction, the preceding ScriptRoleDropAction and the much later DropRoleAction are
    // independent. A collision among them is resolved in favour of the one put last.
    handler = new RoleDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCreateRuleAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new RuleCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new RuleDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileAlterScriptAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteFunctionScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreateSchemaScriptAction();
    handlers.put(handler.name, handler);

    handler = new DefaultScriptNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptSchemaCreateAction();
    handlers.put(handler.name, handler);

    handler = new DropScriptSchemaAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRuleDropAction();
    handlers.put(handler.name, handler);

    handler = new FunctionEditAction();
    handlers.put(handler.name, handler);

    handler = new SchemaDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptSequenceCreateAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceFunctionNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DropFunctionAction();
    handlers.put(handler.name, handler);

    handler = new ScriptSequenceDropAction();
    handlers.put(handler.name, handler);

    handler = new BindNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new CreateSynonymScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptConstraintDropAction();
    handlers.put(handler.name, handler);

    handler = new EditDatabaseDeviceAction();
    handlers.put(handler.name, handler);

    handler = new TreeDocEditAction();
    handlers.put(handler.name, handler);

    handler = new SynonymDropAction();
    handlers.put(handler.name, handler);

    handler = new SynonymDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new CreateFileAction();
    handlers.put(handler.name, handler);

    handler = new NicknameCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new DropScriptToFileAction();
    handlers.put(handler.name, handler);

    handler = new ServerRoleCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptNicknameFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptNicknameDropNewWinAction();
    handlers.put(handler.name, handler);

    handler = new AlterServerUserScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDatabaseDropAction();
    handlers.put(handler.name, handler);

    handler = new NewSchemaIndexAction();
    handlers.put(handler.name, handler);

    handler = new CreateServerRoleAction();
    handlers.put(handler.name, handler);

    handler = new ScriptUserDropFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptUserDropNewWinAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAlertAlterAction();
    handlers.put(handler.name, handler);

    handler = new AlterFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentViewAction();
    handlers.put(handler.name, handler);

    handler = new AlertScriptCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAlertCreateAction();
    handlers.put(handler.name, handler);

    handler = new ViewScriptAsFileAction();
    handlers.put(handler.name, handler);

    handler = new DescribeCompleteAction();
    handlers.put(handler.name, handler);

    handler = new RoleCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRoleDropFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupDeviceCreateAction();
    handlers.put(handler.name, handler);

    handler = new EditUserAction();
    handlers.put(handler.name, handler);

    handler = new TableAlterFileGroupAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCacheAlterFileAction();
    handlers.put(handler.name, handler);

    handler = new DropBackupFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupDropAction();
    handlers.put(handler.name, handler);

    handler = new RenameBackupScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupRenameAction();
    handlers.put(handler.name, handler);

    handler = new RenameInNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupBackupAction();
    handlers.put(handler.name, handler);

    handler = new SaveBackupAsAction();
    handlers.put(handler.name, handler);

    handler = new BackupToNewWindowAction();
    handlers.put(handler.name, handler);

    // BackupFileGroupScriptAction and BackupFilegroupScriptAction are consecutive classes whose
    // names differ only in letter case. Equal name strings would leave only the second in the map.
    // Name strings that differ only in case remain two keys.
    handler = new BackupFileGroupScriptAction();
    handlers.put(handler.name, handler);

    handler = new BackupFilegroupScriptAction();
    handlers.put(handler.name, handler);

    handler = new BackupFilegroupNewWinAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupTranslogAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupAction();
    handlers.put(handler.name, handler);

    handler = new BackupTranslogNewWindowScriptAction();
    handlers.put(handler.name, handler);

    handler = new ServerUserDropAction();
    handlers.put(handler.name, handler);

    handler = new DropTriggerScriptAction();
    handlers.put(handler.name, handler);

    handler = new NewServerProfileAction();
    handlers.put(handler.name, handler);

    handler = new AlterCacheScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropDatatypeAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCacheAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new CacheDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new SchemaRuleNewAction();
    handlers.put(handler.name, handler);

    handler = new FindAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDatabaseDeviceCreateAction();
    handlers.put(handler.name, handler);

    handler = new CreateDeviceFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ReplacePackageAction();
    handlers.put(handler.name, handler);

    handler = new DeviceDropAction();
    handlers.put(handler.name, handler);

    // DropToNewWindowScriptAction, the earlier ScriptDropNewWindowAction and the later
    // DropScriptNewWindowAction are three instances. Each is reachable only if its name is unique
    // among them.
    handler = new DropToNewWindowScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRedologRenameAction();
    handlers.put(handler.name, handler);

    handler = new AlterDeviceAction();
    handlers.put(handler.name, handler);

    handler = new DatabaseDeviceScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAlterDeviceNewWinAction();
    handlers.put(handler.name, handler);

    handler = new DataFileAddAction();
    handlers.put(handler.name, handler);

    handler = new ConstraintDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAddDatafileAction();
    handlers.put(handler.name, handler);

    handler = new DataFileRenameAction();
    handlers.put(handler.name, handler);

    handler = new RenameDataFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new DatabaseDeviceDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRollbackSegmentDropAction();
    handlers.put(handler.name, handler);

    handler = new TextEditorAction();
    handlers.put(handler.name, handler);

    handler = new DropDeviceFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropDumpDeviceAction();
    handlers.put(handler.name, handler);

    handler = new SynonymDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTriggerDropNewWinAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobCreateAction();
    handlers.put(handler.name, handler);

    handler = new ArrayTypeViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobCreateWindowAction();
    handlers.put(handler.name, handler);

    // Delete commands rewritten on tab 1, and script nodes deleted from tab 0, arrive as
    // TREE_SCRIPT_DELETE. They reach a handler only if some action registered here carries exactly
    // that name, and otherwise the rewritten command does nothing.
    handler = new TreeScriptDeleteAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobAlterToFileAction();
    handlers.put(handler.name, handler);

    handler = new AlterScriptAction();
    handlers.put(handler.name, handler);

    // DisableScriptJobAction, ScriptJobDisableAction and the later DisableJobAction are three
    // entries. A shared name keeps only the one registered last among those sharing it.
    handler = new DisableScriptJobAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDisableFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobDisableAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobDropAction();
    handlers.put(handler.name, handler);

    handler = new SaveQueryAsAction();
    handlers.put(handler.name, handler);

    handler = new DropScriptNewWindowAction();
    handlers.put(handler.name, handler);

    // StartJobScriptAction and StartScriptJobAction are adjacent, and the second replaces the
    // first if they share a name. The same holds for StopScriptJobAction and StopJobAction just
    // below, where StopJobAction is put last.
    handler = new StartJobScriptAction();
    handlers.put(handler.name, handler);

    handler = new StartScriptJobAction();
    handlers.put(handler.name, handler);

    handler = new ArrayTypeDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new StopScriptJobAction();
    handlers.put(handler.name, handler);

    handler = new StopJobAction();
    handlers.put(handler.name, handler);

    handler = new SelectStarAsFileAction();
    handlers.put(handler.name, handler);

    handler = new CreateScriptOperatorAction();
    handlers.put(handler.name, handler);

    handler = new ScriptOperatorCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ParseAction();
    handlers.put(handler.name, handler);

    handler = new OpenFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAlterFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptReplaceFileAction();
    handlers.put(handler.name, handler);

    handler = new DropOperatorAction();
    handlers.put(handler.name, handler);

    handler = new ClusterNewAction();
    handlers.put(handler.name, handler);

    handler = new OperatorDropNewWindowAction();
    handlers.put(handler.name, handler);

    // RedoLogCreateScriptAction and ScriptRedologCreateAction, two registrations apart, stay
    // separately reachable only under different names.
    handler = new RedoLogCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogCreateFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRedologCreateAction();
    handlers.put(handler.name, handler);

    handler = new RedologDropAction();
    handlers.put(handler.name, handler);

    handler = new LicenseAction();
    handlers.put(handler.name, handler);

    handler = new CommentLineAction();
    handlers.put(handler.name, handler);

    handler = new NewRedoLogAction();
    handlers.put(handler.name, handler);

    handler = new RedologRenameAction();
    handlers.put(handler.name, handler);

    handler = new ServerRoleCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogGroupCreateAction();
    handlers.put(handler.name, handler);

    handler = new SchemaViewAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogGroupCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRedologGroupDropAction();
    handlers.put(handler.name, handler);

    handler = new DropRedoLogFileAction();
    handlers.put(handler.name, handler);

    handler = new CacheCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableColumnDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new OpenDocumentAction();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptObjectTypeCreateNewWinAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRollbackSegmentDropToFileAction();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentDropAction();
    handlers.put(handler.name, handler);

    // CreateServerProfileScriptAction, ServerProfileCreateScriptAction and
    // CreateServerProfileScriptNewWindowAction are each kept only if their names differ from one another.
    handler = new CreateServerProfileScriptAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreateServerProfileScriptNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropServerProfileFileAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ToggleMultiTabWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerProfileAlterAction();
    handlers.put(handler.name, handler);

    handler = new ExportToolContextAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTriggerAlterAction();
    handlers.put(handler.name, handler);

    // On tab 0, a delete fired with a schema folder or mount node selected becomes
    // TREE_SCHEMA_DELETE. It is then dispatched to whichever handler, if any, is registered under
    // exactly that string.
    handler = new DeleteSchemaNodeAction();
    handlers.put(handler.name, handler);

    // DumpDeviceDropAction, the earlier DropDumpDeviceAction and the later
    // ManageDumpDeviceDropAction are independent entries. A name collision keeps only the latest
    // registered of those sharing it.
    handler = new DumpDeviceDropAction();
    handlers.put(handler.name, handler);

    handler = new SchemaNicknameViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerRoleDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerRoleDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new MorphMultilineAction();
    handlers.put(handler.name, handler);

    handler = new CreateDatabaseAction();
    handlers.put(handler.name, handler);

    handler = new DropSessionScriptAction();
    handlers.put(handler.name, handler);

    handler = new ManageDumpDeviceAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerUserCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new CreateServerUserScriptAction();
    handlers.put(handler.name, handler);

    handler = new ServerUserDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new IntroValueStubsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerUserDropAction();
    handlers.put(handler.name, handler);

    // ScriptTablespaceDropAction and TablespaceDropScriptAction are both registered in this
    // stretch. If they share a name, only TablespaceDropScriptAction, put later, is reachable.
    handler = new ScriptTablespaceDropAction();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreateTablespaceScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptFunctionExecuteAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTablespaceCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DropTriggerAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTablespaceDropFileAsAction();
    handlers.put(handler.name, handler);

    handler = new TablespaceDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTablespaceAlterAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTablespaceAlterFileAsAction();
    handlers.put(handler.name, handler);

    handler = new AlterTablespaceNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new NewTableAction();
    handlers.put(handler.name, handler);

    handler = new SchemaTableEditAction();
    handlers.put(handler.name, handler);

    handler = new ShowDbmsOutputAction();
    handlers.put(handler.name, handler);

    handler = new DropTableAction();
    handlers.put(handler.name, handler);

    handler = new NewSchemaViewAction();
    handlers.put(handler.name, handler);

    handler = new SchemaViewEditAction();
    handlers.put(handler.name, handler);

    handler = new DropUserAction();
    handlers.put(handler.name, handler);

    handler = new DropViewAction();
    handlers.put(handler.name, handler);

    handler = new UpdateStatementScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterDropFileAction();
    handlers.put(handler.name, handler);

    handler = new DropIndexAction();
    handlers.put(handler.name, handler);

    handler = new StopScriptJobNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupCreateAction();
    handlers.put(handler.name, handler);

    handler = new AboutAction();
    handlers.put(handler.name, handler);

    handler = new SchemaArrayTypeDropAction();
    handlers.put(handler.name, handler);

    handler = new NewSchemaObjectAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobAlterAction();
    handlers.put(handler.name, handler);

    handler = new TableDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropObjectTypeAction();
    handlers.put(handler.name, handler);

    handler = new NewTableTypeAction();
    handlers.put(handler.name, handler);

    handler = new SchemaObjectTypeViewAction();
    handlers.put(handler.name, handler);

    handler = new RenameFileScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropJobAction();
    handlers.put(handler.name, handler);

    handler = new ServerRoleEditAction();
    handlers.put(handler.name, handler);

    handler = new SchemaClusterViewAction();
    handlers.put(handler.name, handler);

    handler = new ClusterEditAction();
    handlers.put(handler.name, handler);

    handler = new DropClusterAction();
    handlers.put(handler.name, handler);

    handler = new NewProcedureAction();
    handlers.put(handler.name, handler);

    handler = new EditProcedureAction();
    handlers.put(handler.name, handler);

    handler = new ViewProcedureAction();
    handlers.put(handler.name, handler);

    // DropProcedureAction and the earlier DropProcedureNewWindowAction and
    // DropProcedureFileAsAction are separate instances. Each is reachable only if its name is
    // unique among them.
    handler = new DropProcedureAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCacheCreateAction();
    handlers.put(handler.name, handler);

    handler = new DropProcedureFileAsAction();
    handlers.put(handler.name, handler);

    handler = new SchemaFunctionViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTriggerAlterFileAsAction();
    handlers.put(handler.name, handler);

    handler = new NewSchemaTriggerAction();
    handlers.put(handler.name, handler);

    handler = new SchemaTriggerEditAction();
    handlers.put(handler.name, handler);

    handler = new SchemaTriggerViewAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogManagerContextAction();
    handlers.put(handler.name, handler);

    handler = new RenameRedoLogNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DatabaseSchemaEditAction();
    handlers.put(handler.name, handler);

    handler = new SchemaDatabaseViewAction();
    handlers.put(handler.name, handler);

    handler = new DropDatabaseAction();
    handlers.put(handler.name, handler);

    handler = new TriggerAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new UddtViewAction();
    handlers.put(handler.name, handler);

    handler = new ViewUserAction();
    handlers.put(handler.name, handler);

    handler = new SchemaDefaultNewAction();
    handlers.put(handler.name, handler);

    handler = new SchemaDefaultEditAction();
    handlers.put(handler.name, handler);

    handler = new SchemaDefaultViewAction();
    handlers.put(handler.name, handler);

    handler = new DropDefaultAction();
    handlers.put(handler.name, handler);

    handler = new SchemaPackageBodyNewAction();
    handlers.put(handler.name, handler);

    handler = new PackageBodyEditAction();
    handlers.put(handler.name, handler);

    handler = new SchemaPackageBodyViewAction();
    handlers.put(handler.name, handler);

    handler = new DropPackageBodyAction();
    handlers.put(handler.name, handler);

    handler = new ManageServerRoleAction();
    handlers.put(handler.name, handler);

    handler = new EditPackageAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDeleteAction();
    handlers.put(handler.name, handler);

    handler = new QueryAnalyzerAction();
    handlers.put(handler.name, handler);

    handler = new NewSchemaRoleAction();
    handlers.put(handler.name, handler);

    handler = new EditSchemaRoleAction();
    handlers.put(handler.name, handler);

    handler = new SchemaRoleViewAction();
    handlers.put(handler.name, handler);

    handler = new DropRoleAction();
    handlers.put(handler.name, handler);

    handler = new NewUddtAction();
    handlers.put(handler.name, handler);

    handler = new ScriptGeneratorContextAction();
    handlers.put(handler.name, handler);

    handler = new SchemaRuleViewAction();
    handlers.put(handler.name, handler);

    handler = new ErDiagramContextAction();
    handlers.put(handler.name, handler);

    handler = new NewSchemaAction();
    handlers.put(handler.name, handler);

    handler = new SchemaSchemaViewAction();
    handlers.put(handler.name, handler);

    handler = new DropSchemaAction();
    handlers.put(handler.name, handler);

    handler = new ScriptIndexCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new AlertDropAction();
    handlers.put(handler.name, handler);

    handler = new DropSequenceAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogGroupDropAction();
    handlers.put(handler.name, handler);

    handler = new BackupCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new CreateNicknameAction();
    handlers.put(handler.name, handler);

    handler = new ScriptArrayTypeDropAction();
    handlers.put(handler.name, handler);

    handler = new DropNicknameAction();
    handlers.put(handler.name, handler);

    handler = new SequenceViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDumpDeviceCreateFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ColumnAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new SchemaUserDropAction();
    handlers.put(handler.name, handler);

    handler = new AlterAlertAction();
    handlers.put(handler.name, handler);

    handler = new AlertEditAction();
    handlers.put(handler.name, handler);

    handler = new ManageAlertViewAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceTableScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreateFullTableAction();
    handlers.put(handler.name, handler);

    handler = new CreateProcedureScriptAction();
    handlers.put(handler.name, handler);

    handler = new SelectStarAction();
    handlers.put(handler.name, handler);

    handler = new ManageBackupAction();
    handlers.put(handler.name, handler);

    handler = new DropBackupAction();
    handlers.put(handler.name, handler);

    // DisconnectAction and the much earlier ReconnectAction are found by command like any other
    // action. Replacing the frame through setContext neither resets nor rebuilds them.
    handler = new DisconnectAction();
    handlers.put(handler.name, handler);

    handler = new ManageCacheNewAction();
    handlers.put(handler.name, handler);

    handler = new EditDataFileAction();
    handlers.put(handler.name, handler);

    handler = new ManageCacheAction();
    handlers.put(handler.name, handler);

    handler = new DropCacheAction();
    handlers.put(handler.name, handler);

    handler = new ManageControlFileAction();
    handlers.put(handler.name, handler);

    handler = new NewDatabaseDeviceAction();
    handlers.put(handler.name, handler);

    handler = new ScriptOperatorAlterAction();
    handlers.put(handler.name, handler);

    handler = new ManageDeviceViewAction();
    handlers.put(handler.name, handler);

    handler = new DropDatabaseDeviceAction();
    handlers.put(handler.name, handler);

    handler = new NewDatafileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureExecuteAction();
    handlers.put(handler.name, handler);

    handler = new ManageDatafileViewAction();
    handlers.put(handler.name, handler);

    handler = new SelectStarNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DumpDeviceNewAction();
    handlers.put(handler.name, handler);

    handler = new AlertDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ManageDumpDeviceDropAction();
    handlers.put(handler.name, handler);

    handler = new NewJobManagerAction();
    handlers.put(handler.name, handler);

    handler = new JobEditAction();
    handlers.put(handler.name, handler);

    handler = new CloneQueryAnalyzerAction();
    handlers.put(handler.name, handler);

    handler = new ToggleQueryToolbarAction();
    handlers.put(handler.name, handler);

    handler = new DisableJobAction();
    handlers.put(handler.name, handler);

    handler = new ScriptJobStartNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ManageJobStopAction();
    handlers.put(handler.name, handler);

    handler = new ViewJobHistoryAction();
    handlers.put(handler.name, handler);

    handler = new FunctionNewAction();
    handlers.put(handler.name, handler);

    handler = new ManageOperatorEditAction();
    handlers.put(handler.name, handler);

    handler = new DropRuleScriptInNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ManageOperatorDropAction();
    handlers.put(handler.name, handler);

    handler = new IntroDeleteAction();
    handlers.put(handler.name, handler);

    handler = new EditRedoLogAction();
    handlers.put(handler.name, handler);

    handler = new ManageRedoLogViewAction();
    handlers.put(handler.name, handler);

    handler = new DropRedoLogAction();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentNewAction();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentManagerAction();
    handlers.put(handler.name, handler);

    handler = new SchemaRuleEditAction();
    handlers.put(handler.name, handler);

    handler = new EditRollbackSegmentAction();
    handlers.put(handler.name, handler);

    handler = new ServerSessionDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new EditServerProfileAction();
    handlers.put(handler.name, handler);

    handler = new PackageCreateAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileDropAction();
    handlers.put(handler.name, handler);

    handler = new PackageBodyReplaceScriptAction();
    handlers.put(handler.name, handler);

    handler = new ReplacePackageBodyScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreatePackageNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DropServerRoleAction();
    handlers.put(handler.name, handler);

    // Delete commands from tab 2 always become TREE_DOC_DELETE, regardless of the selected node. A
    // handler for them must be registered under exactly that string.
    handler = new DocDeleteAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerUserCreateAction();
    handlers.put(handler.name, handler);

    handler = new DropClusterScriptAction();
    handlers.put(handler.name, handler);

    handler = new ToggleQueryStatsAction();
    handlers.put(handler.name, handler);

    handler = new ServerUserViewAction();
    handlers.put(handler.name, handler);

    handler = new ErDiagramToolAction();
    handlers.put(handler.name, handler);

    handler = new NewTablespaceAction();
    handlers.put(handler.name, handler);

    handler = new EditTablespaceAction();
    handlers.put(handler.name, handler);

    handler = new ManageTablespaceAction();
    handlers.put(handler.name, handler);

    // This is the last registration. Nothing in this class writes to the map after the
    // constructor, so the set of reachable commands is fixed for the life of the dispatcher. An
    // action added to this method would replace any earlier one of the same name rather than be
    // rejected.
    handler = new DropTablespaceAction();
    handlers.put(handler.name, handler);
  }

}

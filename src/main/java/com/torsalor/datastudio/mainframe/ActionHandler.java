package com.torsalor.datastudio.mainframe;

import NMFL.NewScriptAction;
import NMFL.ScriptFunctionBindFileAsAction;
import NMFL.DropRedoLogAction;
import NMFL.TableCreateScriptAction;
import NMFL.UpdateFileAsScriptAction;
import NMFL.PackageDropNewWindowAction;
import NMFL.FunctionCreateNewWindowAction;
import NMFL.UncommentAction;
import NMFL.CutAction;
import NMFL.ScriptServerRoleDropAction;
import NMFL.ManageAlertViewAction;
import NMFL.StopScriptJobAction;
import NMFL.UnmountDirectoryAction;
import NMFL.CreateSchemaScriptAction;
import NMFL.SecurityManagerAction;
import NMFL.ScriptAlterDeviceNewWinAction;
import NMFL.ScriptDropViewAction;
import NMFL.ScriptCreateRuleAction;
import NMFL.ScriptExecuteProcedureNewWinAction;
import NMFL.NewJobManagerAction;
import NMFL.ScriptAlertCreateAction;
import NMFL.ExecuteEditAction;
import NMFL.EditPackageAction;
import NMFL.DropProcedureAction;
import NMFL.DisableJobAction;
import NMFL.ShowGridAction;
import NMFL.ScriptTablespaceAlterAction;
import NMFL.RenameInNewWindowAction;
import NMFL.ScriptViewDropAction;
import NMFL.ScriptBackupDropAction;
import NMFL.DropPackageBodyAction;
import NMFL.AlterScriptAction;
import NMFL.RefreshSchemaAction;
import NMFL.AlterDeviceAction;
import NMFL.DropBackupFileAction;
import NMFL.DropRedoLogFileAction;
import NMFL.CreateIndexStorageAction;
import NMFL.TablespaceDropScriptAction;
import NMFL.DatatypeCreateScriptAction;
import NMFL.ClusterEditAction;
import NMFL.RollbackSegmentNewAction;
import NMFL.BackupFilegroupScriptAction;
import NMFL.ServerProfileCreateScriptAction;
import NMFL.ScriptFileDropAction;
import NMFL.NewSchemaTriggerAction;
import NMFL.DropPackageScriptAction;
import NMFL.ViewScriptFileAction;
import NMFL.DropIndexAction;
import NMFL.AlterTablespaceNewWindowAction;
import NMFL.CreateTableScriptNewWindowAction;
import NMFL.DropClusterAction;
import NMFL.DatabaseDeviceScriptAction;
import NMFL.SaveQueryAction;
import NMFL.CreateDatabaseScriptNewWindowAction;
import NMFL.DeleteScriptAction;
import NMFL.AlterCacheScriptAction;
import NMFL.MountDirectoryAction;
import NMFL.DropDumpDeviceAction;
import NMFL.StartJobScriptAction;
import NMFL.CreateArrayTypeScriptAction;
import NMFL.ScriptDropFileAction;
import NMFL.DropTableAction;
import NMFL.MountDirectoryAction2;
import NMFL.CreateDatabaseScriptAction;
import NMFL.ProcedureExecuteAction;
import NMFL.OperatorDropNewWindowAction;
import NMFL.ServerPropertiesAction;
import NMFL.RedoLogManagerAction;
import NMFL.ScriptTableColumnFileAsAction;
import NMFL.ScriptServerRoleDropAction2;
import NMFL.TreeScriptCreateDirectoryAction;
import NMFL.BeautifySqlScriptAction;
import NMFL.ScriptNicknameFileAsAction;
import NMFL.ScriptServerProfileAlterAction;
import NMFL.ExecuteExplainAction;
import NMFL.AppAction;
import NMFL.ScriptUserDropNewWinAction;
import NMFL.ScriptNicknameDropNewWinAction;
import NMFL.ErDiagramAction;
import NMFL.NewProcedureAction;
import NMFL.DropDatabaseAction;
import NMFL.ShowServerBrowserAction;
import NMFL.ServerStatisticsAction;
import NMFL.ScriptRollbackSegmentDropToFileAction;
import NMFL.EditRedoLogAction;
import NMFL.ScriptJobAlterToFileAction;
import NMFL.AutocompleteAction;
import NMFL.SchemaRuleViewAction;
import NMFL.ReplaceProcedureAction;
import NMFL.ViewScriptFileAction2;
import NMFL.CreateNewWindowAction;
import NMFL.ObjectTypeScriptAction;
import NMFL.RollbackSegmentDropAction;
import NMFL.IndexDropAction;
import NMFL.SynonymDropAction;
import NMFL.CreateDirectoryAction;
import NMFL.RenameBackupScriptAction;
import NMFL.CreatePackageBodyAction;
import NMFL.StopJobAction;
import NMFL.DropScriptObjectAction;
import NMFL.StartScriptJobAction;
import NMFL.DropViewAction;
import NMFL.UddtViewAction;
import NMFL.NewWindowScriptAction;
import NMFL.DropDefaultAction;
import NMFL.UnmountDirectoryAction2;
import NMFL.ScriptDeleteFileAsAction;
import NMFL.ScriptRedologGroupDropAction;
import NMFL.DropPackageBodyAction2;
import NMFL.DropCacheAction;
import NMFL.NewSchemaRoleAction;
import NMFL.ReplaceObjectTypeScript;
import NMFL.CreateFileAsScript;
import NMFL.DropTablespaceAction;
import NMFL.ManageJobStopAction;
import NMFL.ScriptPackageBodyCreateAction;
import NMFL.SessionManagerAction;
import NMFL.ScriptFunctionReplaceAction;
import NMFL.SynonymDropNewWindowAction;
import NMFL.RedologDropAction;
import NMFL.SchemaViewEditAction;
import NMFL.TableReplaceNewWinAction;
import NMFL.GenerateScriptAction4;
import NMFL.IntroValueStubsAction;
import NMFL.ServerUserDropAction;
import NMFL.CacheCreateAction;
import NMFL.RedoLogGroupDropAction;
import NMFL.SynonymNewAction;
import NMFL.PackageCreateFileAction;
import NMFL.ArrayTypeCreateAction;
import NMFL.TriggerReplaceFileAction;
import NMFL.ScriptAction3;
import NMFL.ScriptAction4;
import NMFL.TableColumnAlterScriptAction;
import NMFL.CreatePackageNewWindowAction;
import NMFL.AlertDropScriptAction;
import NMFL.AutoOnAllSchemasAction;
import NMFL.ManageServerRoleAction;
import NMFL.ManageDumpDeviceAction;
import NMFL.HistoryAction;
import NMFL.SchemaPackageNewAction;
import NMFL.ScriptServerUserCreateAction;
import NMFL.ErDiagramAction2;
import NMFL.ScriptIndexCreateNewWindowAction;
import NMFL.DropSessionAction;
import NMFL.CommentLineAction;
import NMFL.NewSequenceAction;
import NMFL.ScriptGeneratorAction4;
import NMFL.RedoLogDropNewWindowAction;
import NMFL.ColumnCreateNewWindowAction;
import NMFL.SchemaRuleEditAction;
import NMFL.RuleCreateFileAsAction;
import NMFL.ScriptAction5;
import NMFL.SelectStarAsFileAction;
import NMFL.RollbackSegmentViewAction;
import NMFL.DropClusterScriptAction;
import NMFL.ReplaceTableTypeScriptAction;
import NMFL.StopScriptJobAction2;
import NMFL.AlterAlertAction;
import NMFL.NewServerUserAction;
import NMFL.ReplacePackageScriptAction;
import NMFL.NewArrayTypeAction;
import NMFL.NewAlertAction;
import NMFL.DropScriptToFileAction;
import NMFL.TableScriptToFileAction;
import NMFL.DefaultScriptNewWindowAction;
import NMFL.FindAction;
import NMFL.NicknameCreateNewWindowAction;
import NMFL.TableScriptNewWindowAction;
import NMFL.SchemaScriptToFileAction;
import NMFL.ScriptCacheDropAction;
import NMFL.AlterFunctionScriptAction;
import NMFL.DropTriggerScriptAction;
import NMFL.ShiftHelpAction;
import NMFL.SecurityManagerAction2;
import NMFL.CommentStatementAction;
import NMFL.CreateFileAsScriptAction;
import NMFL.AboutAction;
import NMFL.BindNewWindowAction;
import NMFL.CreateFileAction;
import NMFL.ReplaceArrayTypeNewWindowAction;
import NMFL.EditArrayTypeAction;
import NMFL.SequenceDropScriptAction;
import NMFL.NicknameCreateAction;
import NMFL.UpdateNewWindowAction;
import NMFL.TableAlterAction;
import NMFL.ErDiagramAction3;
import NMFL.ScriptDefaultDropAction;
import NMFL.ScriptObjectTypeCreateNewWinAction;
import NMFL.ScriptTableColumnDropNewWinAction;
import NMFL.SchemaRuleDropAction;
import NMFL.AutoCommitAction;
import NMFL.ScriptRollbackSegmentDropAction;
import NMFL.MorphMultilineAction;
import NMFL.DropFileAsScriptAction;
import NMFL.ShowServerTraceAction;
import NMFL.ScriptDumpDeviceCreateAction;
import NMFL.ScriptDropSessionAction;
import NMFL.ScriptProcedureExecuteAction;
import NMFL.ScriptUpdateAction2;
import NMFL.ExportToolAction;
import NMFL.AutomateIntroColumnsAction;
import NMFL.EditDataFileAction;
import NMFL.NewSchemaIndexAction;
import NMFL.ShowSgaManagerAction;
import NMFL.ScriptDropNewWindowAction;
import NMFL.ManageCacheEditAction;
import NMFL.ScriptUserCreateNewWindowAction;
import NMFL.ScriptTableTypeCreateNewWindowAction;
import NMFL.ShowDbmsOutputAction;
import NMFL.DeleteWordAction;
import NMFL.ScriptTriggerCreateAction;
import NMFL.TreeDocEditAction;
import NMFL.SchemaTableViewAction;
import NMFL.ScriptDeleteAction;
import NMFL.ScriptTableColumnDropFileAsAction;
import NMFL.SynonymDropScriptAction;
import NMFL.DescribeCompleteAction;
import NMFL.SchemaPackageViewAction;
import NMFL.RollbackSegmentCreateScriptAction;
import NMFL.DumpDeviceDropFileAsAction;
import NMFL.AlertDropScriptAction2;
import NMFL.IntroQualifiedColumnsAction;
import NMFL.ServerUserAlterScriptAction;
import NMFL.ViewScriptAsFileAction;
import NMFL.SelectStarNewWindowAction;
import NMFL.FindReplaceAction;
import NMFL.ErDiagramAction4;
import NMFL.CreateAlertScriptAction;
import NMFL.DropDatafileAction;
import NMFL.ScriptOpenInAction;
import NMFL.DropUserAction;
import NMFL.InsertScriptFileAction;
import NMFL.ClusterAlterNewWindowAction;
import NMFL.IntroInsertAction;
import NMFL.SchemaViewAction;
import NMFL.ShowScriptDetailsAction;
import NMFL.ScriptDatabaseDropAction;
import NMFL.ScriptViewReplaceAction;
import NMFL.ScriptRedoLogGroupSaveAsAction;
import NMFL.ParseAction;
import NMFL.ScriptUserSaveAsAction;
import NMFL.ExecuteParamAction;
import NMFL.TableDropScriptAction;
import NMFL.CreateNewWindowAction2;
import NMFL.CreateFullTableAction;
import NMFL.MorphToLowerAction;
import NMFL.ObjectEditAction;
import NMFL.ToggleQueryToolbarAction;
import NMFL.ArchiveLogViewAction;
import NMFL.ReplaceTableScriptAction;
import NMFL.ReplaceFunctionNewWindowAction;
import NMFL.DropJobAction;
import NMFL.ScriptReplaceFileAction;
import NMFL.AlertDropAction;
import NMFL.ScriptSequenceNewWindowAction;
import NMFL.TableTypeDropAction;
import NMFL.ScriptAlterNewWindowAction;
import NMFL.SequenceViewAction;
import NMFL.ScriptRoleDropFileAction;
import NMFL.ExecuteScriptFileAction;
import NMFL.DropSynonymAction;
import NMFL.NewUserAction;
import NMFL.ScriptTriggerDropNewWinAction;
import NMFL.ScriptPackageReplaceNewWinAction;
import NMFL.QueryAnalyzerAction;
import NMFL.DumpDeviceDropAction;
import NMFL.TriggerAlterNewWindowAction;
import NMFL.DropPackageAction;
import NMFL.ServerRoleCreateNewWindowAction;
import NMFL.NewUddtAction;
import NMFL.DisconnectAction;
import NMFL.ProcedureAlterNewWindowAction;
import NMFL.SchemaRuleNewAction;
import NMFL.BackupAction;
import NMFL.OpenDocumentAction;
import NMFL.ScriptCacheDropAction2;
import NMFL.ScriptTableAction2;
import NMFL.ScriptObjectAction3;
import NMFL.SchemaTriggerViewAction;
import NMFL.RedoLogGroupCreateAction;
import NMFL.CreateDeviceFileAsAction;
import NMFL.DropTableColumnAction;
import NMFL.DropOperatorAction;
import NMFL.ManageDatafileViewAction;
import NMFL.EditDatabaseDeviceAction;
import NMFL.ScriptOperatorAlterAction;
import NMFL.OpenFileAction;
import NMFL.ScriptFileAsAction;
import NMFL.NewFileAction;
import NMFL.EditServerUserAction;
import NMFL.ToggleQueryStatsAction;
import NMFL.PrintAction;
import NMFL.OptionsAction;
import NMFL.NicknameDropAction;
import NMFL.ServerRoleCreateAction;
import NMFL.ScriptTriggerAlterAction;
import NMFL.ScriptTableDropAction;
import NMFL.ExecuteFileAction;
import NMFL.AlterScriptNewWindowAction;
import NMFL.NewDatafileAction;
import NMFL.DropScriptNewWindowAction;
import NMFL.RedologRenameAction;
import NMFL.RuleCreateNewWindowAction;
import NMFL.ProcedureReplaceAction;
import NMFL.SchemaDefaultEditAction;
import NMFL.ToUpperAction;
import NMFL.DropSessionScriptAction;
import NMFL.ScriptTableAction;
import NMFL.SaveQueryAsAction;
import NMFL.ScriptJobDropFileAction;
import NMFL.ScriptClusterDropFileAction;
import NMFL.ScriptConstraintAction;
import NMFL.SchemaIndexViewAction;
import NMFL.OpenQueryAnalyzerAction;
import NMFL.OpenScriptAction;
import NMFL.ScriptAction8;
import NMFL.ScriptDeleteAction2;
import NMFL.DocDeleteAction;
import NMFL.WindowCycleFrameAction;
import NMFL.ScriptJobAlterAction;
import NMFL.ManageServerSessionAction;
import NMFL.ScriptProcedureDropAction;
import NMFL.ScriptGeneratorAction5;
import NMFL.SchemaObjectTypeViewAction;
import NMFL.TableAlterFileGroupAction;
import NMFL.ExportToolAction2;
import NMFL.AlterFunctionScriptAction2;
import NMFL.ViewTableTypeAction;
import NMFL.ScriptObjectAction;
import NMFL.BackupCreateScriptAction;
import NMFL.ServerProfileAlterScriptAction;
import NMFL.ScriptRoutineAction;
import NMFL.RollbackSegmentManagerAction;
import NMFL.ScriptTableTypeCreateAction;
import NMFL.NewServerProfileAction;
import NMFL.SynonymViewAction;
import NMFL.ScriptRuleDropAction;
import NMFL.AlterServerUserScriptAction;
import NMFL.EditRollbackSegmentAction;
import NMFL.ScriptConstraintDropAction;
import NMFL.ScriptCacheCreateAction;
import NMFL.ProcedureScriptAction;
import NMFL.DeleteSchemaNodeAction;
import NMFL.DropFileAsScriptAction2;
import NMFL.CreateUserScriptAction;
import NMFL.CreateObjectScriptAction;
import NMFL.DropRollbackSegmentAction;
import NMFL.SynonymCreateFileAsAction;
import NMFL.FunctionNewAction;
import NMFL.FunctionEditAction;
import NMFL.ServerRoleCreateFileAsAction;
import NMFL.SequenceCreateScriptAction;
import NMFL.ConstraintDropScriptAction;
import NMFL.ScriptGenerateAction8;
import NMFL.CopyAction;
import NMFL.RollbackAction;
import NMFL.ScriptStatementAction3;
import NMFL.DropFileAsScriptAction3;
import NMFL.ManageOperatorNewAction;
import NMFL.ScriptObjectAction2;
import NMFL.ScriptIndentedAction;
import NMFL.ScriptRoutineAction2;
import NMFL.DropToNewWindowScriptAction;
import NMFL.RenameRedoLogNewWindowAction;
import NMFL.SelectStarScriptAction;
import NMFL.AddFileScriptAction;
import NMFL.RenameFileScriptAction;
import NMFL.ExecuteFunctionScriptAction;
import NMFL.InstanceManagerAction;
import NMFL.ScriptIndexCreateAction;
import NMFL.DropTableTypeScriptAction;
import NMFL.OpenScriptInNewWindowAction;
import NMFL.CreateServerRoleAction;
import NMFL.DropTriggerAction;
import NMFL.CreateScriptViewAction;
import NMFL.DropDeviceFileScriptAction;
import NMFL.CreateDatabaseAction;
import NMFL.OpenScriptAction2;
import NMFL.ToggleMultiTabWindowAction;
import NMFL.EditTableTypeAction;
import NMFL.DropRuleScriptInNewWindowAction;
import NMFL.SelectStarAction;
import NMFL.TreeNode2;
import NMFL.TriggerDropScriptAction;
import NMFL.ServerProfileDropScriptAction;
import NMFL.PackageBodyCreateScriptAction;
import NMFL.CreateObjectTypeAction;
import NMFL.ToggleClientStatsAction;
import NMFL.ManageRedoLogViewAction;
import NMFL.QueryBuilderToolAction;
import NMFL.ExitAction;
import NMFL.RoleDropAction;
import NMFL.DropNicknameAction;
import NMFL.DropSequenceAction;
import NMFL.ScriptDisableFileAsAction;
import NMFL.DropObjectTypeAction;
import NMFL.NewSchemaAction;
import NMFL.ScriptDatatypeCreateFileAsAction;
import NMFL.CancelAction;
import NMFL.EditTreeScriptAction;
import NMFL.ScriptServerUserCreateFileAsAction;
import NMFL.ScriptBackupRenameAction;
import NMFL.ScriptProcedureCreateAction;
import NMFL.DisableScriptJobAction;
import NMFL.CreateScriptOperatorAction;
import NMFL.ToggleTextHistoryAction;
import NMFL.SaveBackupAsAction;
import NMFL.DeviceDropAction;
import NMFL.CreateNicknameAction;
import NMFL.DropRoleAction;
import NMFL.AutomateIntroUpdateAction;
import NMFL.CreateServerProfileScriptAction;
import NMFL.ExecuteAction;
import NMFL.AlterFileAsScriptAction;
import NMFL.AlterColumnScriptAction;
import NMFL.ConnectToServerAction;
import NMFL.ArrayTypeReplaceAction;
import NMFL.IndexCreateScriptAction;
import NMFL.ScriptGeneratorAction6;
import NMFL.AlertEditAction;
import NMFL.DropTableScriptAction;
import NMFL.ToLowerCaseAction;
import NMFL.SessionAwareListener;
import NMFL.SaveResultsAction;
import NMFL.EditSchemaRoleAction;
import NMFL.CreateServerProfileScriptAction2;
import NMFL.SchemaSqlAction;
import NMFL.ScriptBackupTranslogAction;
import NMFL.ScriptSequenceDropAction;
import NMFL.ScriptCacheAlterNewWindowAction;
import NMFL.ScriptTablespaceDropAction2;
import NMFL.ScriptTriggerCreateFileAction;
import NMFL.ScriptFunctionExecuteBindAction;
import NMFL.ScriptUserDropFileAction;
import NMFL.ServerUserViewAction;
import NMFL.ScriptConstraintDropFileAction;
import NMFL.ScriptViewAlterAction;
import NMFL.NewDatabaseDeviceAction;
import NMFL.TableTypeReplaceScriptAction;
import NMFL.ScriptTableSelectAction;
import NMFL.ScriptPackageBodyReplaceAction;
import NMFL.ScriptObjectTypeReplaceAction;
import NMFL.ScriptJobDisableAction;
import NMFL.ReconnectAction;
import NMFL.ScriptRuleDropAction2;
import NMFL.SchemaDefaultNewAction;
import NMFL.DumpDeviceNewAction;
import NMFL.ShowTextAction;
import NMFL.PasteAction;
import NMFL.DataFileRenameAction;
import NMFL.SchemaFunctionViewAction;
import NMFL.CreateSynonymScriptAction;
import NMFL.NewConnectionAction;
import NMFL.ScriptJobCreateAction;
import NMFL.ScriptViewCreateNewWindowAction;
import NMFL.SchemaArrayTypeDropAction;
import NMFL.SelectScriptNewWindowAction;
import NMFL.EditServerProfileAction;
import NMFL.MainWindow;
import NMFL.ScriptTablespaceAlterAction2;
import NMFL.ManageDeviceViewAction;
import NMFL.DropServerProfileFileAction;
import NMFL.DbaStatisticsAction;
import NMFL.SelectAllAction;
import NMFL.CompleteAction;
import NMFL.InstanceManagerAction2;
import NMFL.ScriptInsertNewWindowAction;
import NMFL.ScriptServerUserDropAction;
import NMFL.SchemaClusterViewAction;
import NMFL.SchemaPackageBodyNewAction;
import NMFL.TreeDocNewAction;
import NMFL.ScriptFileAsAction2;
import NMFL.ScriptClusterCreateAction;
import NMFL.StorageManagerAction;
import NMFL.JobEditAction;
import NMFL.AlertScriptCreateAction;
import NMFL.MemoryViewAction;
import NMFL.DropIndexScriptAction;
import NMFL.ScriptReplaceFileAction2;
import NMFL.ErDiagramAction5;
import NMFL.SqlScriptAction;
import NMFL.ScriptSelectFileAction;
import NMFL.TableScriptAction;
import NMFL.CloneQueryAnalyzerAction;
import NMFL.ScriptArrayTypeDropAction;
import NMFL.ManageJobViewAction;
import NMFL.SchemaNicknameViewAction;
import NMFL.TextEditorAction;
import NMFL.ServerRoleDropScriptAction;
import NMFL.ScriptDumpDeviceCreateAction2;
import NMFL.ShowQueryResultsAction;
import NMFL.EditUserAction;
import NMFL.ScriptTriggerAlterAction2;
import NMFL.ScriptBackupCreateAction;
import NMFL.DropFunctionAction;
import NMFL.ArrayTypeViewAction;
import NMFL.SequenceDropScriptAction2;
import NMFL.JobFileScriptAction;
import NMFL.ArrayTypeDropScriptAction;
import NMFL.ScriptFunctionExecuteAction;
import NMFL.ScriptJobStartNewWindowAction;
import NMFL.ScriptTablespaceCreateFileAsAction;
import NMFL.ManageJobStartAction;
import NMFL.ReplaceFileAsScriptAction;
import NMFL.LicenseAction;
import NMFL.SelectStarScriptAction3;
import NMFL.DropFileScriptAction;
import NMFL.CreateProcedureScriptAction;
import NMFL.ReplacePackageBodyScriptAction;
import NMFL.BackupNewAction;
import NMFL.ServerRoleEditAction;
import NMFL.PackageCreateAction;
import NMFL.ClusterNewAction;
import NMFL.ServerProfileViewAction;
import NMFL.DropOperatorScriptAction;
import NMFL.ScriptClusterAlterAction;
import NMFL.ColumnAlterNewWindowAction;
import NMFL.IntroDeleteAction;
import NMFL.ViewUserAction;
import NMFL.NewRedoLogAction;
import NMFL.DropDatatypeAction;
import NMFL.ScriptRedologRenameAction;
import NMFL.ScriptCacheAlterFileAction;
import NMFL.BackupDropScriptAction;
import NMFL.TechnicalSupportAction;
import NMFL.PackageBodyDropAction;
import NMFL.DataFileAddAction;
import NMFL.ExplainWhiteboardAction;
import NMFL.FunctionDropAction;
import NMFL.ScriptRedologCreateAction;
import NMFL.ScriptServerUserDropAction2;
import NMFL.SchemaRoleViewAction;
import NMFL.ManageCacheNewAction;
import NMFL.NewSchemaViewAction;
import NMFL.EditTableDataAction;
import NMFL.ScriptBackupCreateAction2;
import NMFL.ScriptDefaultCreateAction;
import NMFL.RedoLogGroupCreateAction2;
import NMFL.RenameDocAction;
import NMFL.CreateTablespaceScriptAction;
import NMFL.ScriptCreateFileAction;
import NMFL.BackupToNewWindowAction;
import NMFL.ScriptFunctionCreateAction;
import NMFL.ScriptBackupAction;
import NMFL.DropDataTypeAction;
import NMFL.ScriptSequenceCreateAction;
import NMFL.ScriptTableColumnCreateAction;
import NMFL.RollbackSegmentAction;
import NMFL.ScriptViewReplaceAction2;
import NMFL.StorageManagerAction2;
import NMFL.SchemaTableEditAction;
import NMFL.ScriptRoleDropAction;
import NMFL.DropDatatypeScriptAction;
import NMFL.ManageCacheAction;
import NMFL.ViewProcedureAction;
import NMFL.RenameDataFileScriptAction;
import NMFL.IndexCreateScriptAction2;
import NMFL.NewTablespaceAction;
import NMFL.SchemaXmlAction;
import NMFL.DropTableTypeAction;
import NMFL.ReplaceArrayTypeAction;
import NMFL.DropBackupAction;
import NMFL.ManageBackupAction;
import NMFL.EditProcedureAction;
import NMFL.DropScriptSchemaAction;
import NMFL.ToggleAppToolbarAction;
import NMFL.ToggleExecPlanAction;
import NMFL.ScriptRedologCreateAction2;
import NMFL.DescribeAction;
import NMFL.ScriptProcedureExecuteAction2;
import NMFL.SchemaPackageBodyViewAction;
import NMFL.DropDumpDeviceAction2;
import NMFL.AlterFileScriptAction;
import NMFL.ReplaceTriggerAction;
import NMFL.ExecuteCurrentAction;
import NMFL.ScriptCreateNewWindowAction;
import NMFL.DropPackageBodyAction3;
import NMFL.RollbackSegmentCreateAction;
import NMFL.ViewSelectCreateAction;
import NMFL.TableAlterCreateAction;
import NMFL.SchemaViewAction2;
import NMFL.PackageBodyEditAction;
import NMFL.ConstraintCreateAction;
import NMFL.RoleCreateAction;
import NMFL.ManageControlFileAction;
import NMFL.SessionManagerAction2;
import NMFL.ScriptPackageDropToFileAction;
import NMFL.ScriptProcedureAlterToFileAction;
import NMFL.CommitAction;
import NMFL.UndoAction;
import NMFL.ScriptJobDropAction;
import NMFL.SchemaTriggerEditAction;
import NMFL.DropServerRoleAction;
import NMFL.MorphToUpperAction;
import NMFL.BackupFilegroupNewWinAction;
import NMFL.ScriptProcedureAlterAction;
import NMFL.ScriptJobCreateWindowAction;
import NMFL.CloneConnectionAction;
import NMFL.ScriptDropNewWindowAction2;
import NMFL.SgaManagerAction;
import NMFL.ScriptProcedureSaveAsAction;
import NMFL.NewTableTypeAction;
import NMFL.SchemaDefaultViewAction;
import NMFL.DropTableTypeScriptAction2;
import NMFL.EditTablespaceAction;
import NMFL.ViewJobHistoryAction;
import NMFL.TableCreateScriptFileAction;
import NMFL.ServerProfileDropScriptAction2;
import NMFL.ArrayTypeDropScriptAction2;
import NMFL.DatatypeCreateScriptAction2;
import NMFL.ManageOperatorEditAction;
import NMFL.ImportToolAction;
import NMFL.ManageTablespaceAction;
import NMFL.ScriptClusterCreateAction2;
import NMFL.CreateFileAsScriptAction3;
import NMFL.ViewSelectScriptAction;
import NMFL.NewSchemaObjectAction;
import NMFL.DropSchemaAction;
import NMFL.DropObjectTypeScriptAction;
import NMFL.ReplaceNewWindowScriptAction;
import NMFL.CreateServerUserScriptAction;
import NMFL.ViewSelectFileAsAction;
import NMFL.ExecuteBindNewWindowAction;
import NMFL.StatementScriptAction;
import NMFL.AlterServerUserFileAsAction;
import NMFL.RefreshTreeAction;
import NMFL.ReplaceTriggerNewWindowAction;
import NMFL.ScriptOptionsAction;
import NMFL.DropProcedureNewWindowAction;
import NMFL.ReplacePackageAction;
import NMFL.NodeWrapper;
import NMFL.DropOperatorAction2;
import NMFL.BackupFileGroupScriptAction;
import NMFL.RedoLogCreateFileScriptAction;
import NMFL.BackupTranslogNewWindowScriptAction;
import NMFL.BeautifySqlAction;
import NMFL.ScriptTableTypeReplaceNewWindowAction;
import NMFL.ScriptArrayTypeCreateNewWindowAction;
import NMFL.DatabaseSchemaEditAction;
import NMFL.ScriptDefaultCreateAction2;
import NMFL.ScriptAlterFileAsAction;
import NMFL.TableTypeCreateAction;
import NMFL.SchemaDatabaseViewAction;
import NMFL.ScriptBackupAction2;
import NMFL.ImportToolAction2;
import NMFL.ReplaceAction;
import NMFL.MorphSingleLineAction;
import NMFL.RedoAction;
import NMFL.ScriptDatabaseDeviceCreateAction;
import NMFL.DropDatabaseDeviceAction;
import NMFL.AutomateIntroSelectAction;
import NMFL.ScriptTablespaceCreateNewWindowAction;
import NMFL.ScriptAlterAction2;
import NMFL.DropUserAction2;
import NMFL.NewTableAction;
import NMFL.ScriptInsertAction;
import NMFL.QueryAnalyzerAction2;
import NMFL.ScriptClusterCreateAction3;
import NMFL.ProcedureEditorAction;
import NMFL.ScriptAddDatafileAction;
import NMFL.ScriptSchemaCreateAction;
import NMFL.ScriptCacheDropAction3;
import NMFL.ScriptClusterDropAction;

import com.torsalor.datastudio.schematree.DirScriptFileNode;
import com.torsalor.datastudio.schematree.DirScriptFolderNode;
import com.torsalor.datastudio.schematree.DirScriptMountNode;
import com.common.ui.tree.filesystem.CTreeFolderNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;
import java.util.HashMap;

/**
 * Routes UI commands to AppAction handlers by command string. Each handler is created once in the
 * constructor and stored under its own name. One instance therefore serves every event for that
 * command, and any state a handler keeps in its fields carries over between calls. A command with
 * no registered handler is dropped here without any message.
 */
public final class ActionHandler implements SessionAwareListener {
  /**
   * Holds the handler found by the most recent dispatch that got past the null checks. It is
   * overwritten on each such event and becomes null when the command has no handler, so it never
   * keeps pointing at a handler from an earlier command.
   */
  private AppAction currentHandler = null;
  /**
   * Maps command name to AppAction; lookups cast the value back to AppAction. A requested capacity
   * of 500 gives a 512-bucket table, and with the default load factor of 0.75 it resizes once it
   * holds more than 384 entries. registerHandlers makes 659 put calls, so if the names are
   * distinct the table doubles to 1024 buckets during construction.
   */
  private final HashMap handlers = new HashMap(500);
  /**
   * Must be set through setContext before the first actionPerformed call. Dispatch reads the
   * selected tab from it and passes it to each handler, with no null check. Handlers receive the
   * window per call rather than at construction, so replacing it here applies to all of them at
   * once.
   */
  public MainWindow context;

  /**
   * Registration runs before any context exists, so handlers are built without arguments and get
   * the window only when executed.
   */
  public ActionHandler() {
    registerHandlers();
  }

  /**
   * Replaces the window used for the tab lookup and passed to handlers; no handler is rebuilt.
   */
  public final void setContext(MainWindow context) {
    this.context = context;
  }

  public final MainWindow getContext() {
    return context;
  }

  /**
   * Dispatches one UI event. For the tree NEW and DELETE commands, the command string is first
   * rewritten according to the selected tab and, on tab 0, the type of the selected node. The
   * resulting string is then looked up and its handler executed. A null event, a null command or a
   * command with no handler leads to nothing being done.
   */
  public final void actionPerformed(ActionEvent event) {
    // An event without a command cannot be routed, so both null cases return before the window is
    // touched, and currentHandler keeps its previous value.
    if (event == null)
      return;
    
    String actionCommand = event.getActionCommand();
    if (actionCommand == null)
      return;

    // A negative index is taken as no tab selected, and the command is then dispatched unchanged.
    int selected = context.getSelectedTabIndex();
    // While a tab is selected, the panel is cast to NodeWrapper and asked for its selected node on
    // every command, not only the tree commands below. So every panel view returned for a valid
    // index must be a NodeWrapper with its view present. A null selected node fails every
    // instanceof check below.
    if (selected >= 0) {
      // for tree nodes, add in folder handling
      NodeWrapper panelView = (NodeWrapper)context.getPanelView(selected);
      TreeNode2 treeNode = panelView.view.getSelectedNode(); 
      // Stays null unless a tree command is recognised below; null means the original command is
      // dispatched.
      String tn_command = null;
      // Which of the three NEW commands was issued doesn't matter; the selected tab and node
      // decide the result, and the issued command is used only as the tab 0 fallback. Tab 1 always
      // gives TREE_SCRIPT_NEW and tab 2 TREE_DOC_NEW, whatever node is selected. Tabs above 2
      // leave tn_command null, so the command passes through as issued.
      if (actionCommand.equals("TREE_SCHEMA_NEW")
          || actionCommand.equals("TREE_SCRIPT_NEW")
          || actionCommand.equals("TREE_DOC_NEW"))
      {
        
        // Tab 0 holds mixed node types, so the node decides. Example: TREE_DOC_NEW on tab 0 with a
        // CTreeMountNode selected dispatches TREE_SCHEMA_NEW.
        if (selected == 0)
        {
          // The checks run in order and the first match wins, so a node that is an instance of
          // more than one of these classes takes the mapping of the earliest check. Moving a
          // script check ahead of a schema check could change the result for such a node. Swapping
          // within a pair cannot, since both checks of a pair give the same command.
          if (treeNode instanceof CTreeFolderNode)
            tn_command = "TREE_SCHEMA_NEW";
          else if (treeNode instanceof CTreeMountNode)
            tn_command = "TREE_SCHEMA_NEW";
          else if (treeNode instanceof DirScriptFolderNode)
            tn_command = "TREE_SCRIPT_NEW";
          else if (treeNode instanceof DirScriptMountNode)  
            tn_command = "TREE_SCRIPT_NEW";
          // Any other node, including a DirScriptFileNode or a null selection, keeps the command
          // as issued. The NEW branch has no file-node case, unlike the DELETE branch below.
          // Example: TREE_SCRIPT_NEW on tab 0 with a DirScriptFileNode selected stays
          // TREE_SCRIPT_NEW, and TREE_DOC_NEW in the same spot stays TREE_DOC_NEW.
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
        
        // Same rule as for NEW on tab 0. Example: TREE_SCHEMA_DELETE with a DirScriptFileNode
        // selected dispatches TREE_SCRIPT_DELETE. Tab 1 always gives TREE_SCRIPT_DELETE and tab 2
        // TREE_DOC_DELETE, whatever node is selected.
        if (selected == 0)
        {
          // First match wins here too. The script mount and folder checks come in the opposite
          // order from the NEW branch, which changes nothing because both give TREE_SCRIPT_DELETE.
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
          // Nodes matching none of the checks, and a null selection, keep the command as issued.
          if (tn_command == null)
            tn_command = actionCommand;
        }
        else if (selected == 1)
          tn_command = "TREE_SCRIPT_DELETE";
        else if (selected == 2)
          tn_command = "TREE_DOC_DELETE";
      }
      
      // Only the six tree commands can reach here with a value. Every other command, and every
      // tree command on a tab above 2, is dispatched as received. Example: TREE_SCHEMA_DELETE
      // becomes TREE_SCRIPT_DELETE on tab 1 and TREE_DOC_DELETE on tab 2.
      if (tn_command != null)
        actionCommand = tn_command;
    }
    // A command that no handler registered under yields null. The remapped tree names must
    // themselves be registered, or those commands reach no handler at all.
    currentHandler = (AppAction) handlers.get(actionCommand);
    
    // The handler gets the window, this dispatcher and the original event. The event still carries
    // the unmapped command string, so a handler reading getActionCommand sees the command as
    // triggered, not the remapped name.
    if (currentHandler != null)
      currentHandler.execute(context, this, event);
  }

  /**
   * Builds the command table. HashMap.put replaces any earlier entry with the same key. If two
   * handlers report the same name, only the one registered later is reachable and the earlier
   * instance is dropped; the order below matters only in that case. A null name would be stored
   * under the null key, which dispatch never looks up because null commands return early.
   */
  private void registerHandlers() {
    // Reused for each registration, so after this method the map holds the only reference to each
    // instance.
    AppAction handler = null;
    // every handler is registered under its command name
    handler = new ScriptOpenInAction();
    handlers.put(handler.name, handler);

    handler = new AutomateIntroUpdateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterAlterAction();
    handlers.put(handler.name, handler);

    handler = new AutomateIntroSelectAction();
    handlers.put(handler.name, handler);

    handler = new AlterFunctionScriptAction();
    handlers.put(handler.name, handler);

    handler = new ErDiagramAction2();
    handlers.put(handler.name, handler);

    handler = new UncommentAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDropSessionAction();
    handlers.put(handler.name, handler);

    handler = new SchemaPackageViewAction();
    handlers.put(handler.name, handler);

    handler = new GenerateScriptAction4();
    handlers.put(handler.name, handler);

    handler = new ScriptTableColumnDropNewWinAction();
    handlers.put(handler.name, handler);

    handler = new MorphSingleLineAction();
    handlers.put(handler.name, handler);

    handler = new ExecuteParamAction();
    handlers.put(handler.name, handler);

    handler = new MorphToUpperAction();
    handlers.put(handler.name, handler);

    handler = new ManageCacheEditAction();
    handlers.put(handler.name, handler);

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

    handler = new FindReplaceAction();
    handlers.put(handler.name, handler);

    handler = new EditTreeScriptAction();
    handlers.put(handler.name, handler);

    handler = new NewScriptAction();
    handlers.put(handler.name, handler);

    handler = new OpenQueryAnalyzerAction();
    handlers.put(handler.name, handler);

    handler = new EditTableTypeAction();
    handlers.put(handler.name, handler);

    handler = new TreeScriptCreateDirectoryAction();
    handlers.put(handler.name, handler);

    // MountDirectoryAction here and MountDirectoryAction2 further down are separate instances.
    // Both stay reachable only if their names differ, and the same holds for
    // UnmountDirectoryAction and UnmountDirectoryAction2.
    handler = new MountDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new UnmountDirectoryAction2();
    handlers.put(handler.name, handler);

    handler = new ProcedureAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableTypeCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new TreeDocNewAction();
    handlers.put(handler.name, handler);

    handler = new OpenScriptAction();
    handlers.put(handler.name, handler);

    handler = new RenameDocAction();
    handlers.put(handler.name, handler);

    handler = new CreateDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new MountDirectoryAction2();
    handlers.put(handler.name, handler);

    handler = new UnmountDirectoryAction();
    handlers.put(handler.name, handler);

    handler = new AutoOnAllSchemasAction();
    handlers.put(handler.name, handler);

    handler = new ProcedureEditorAction();
    handlers.put(handler.name, handler);

    handler = new ScriptConstraintAction();
    handlers.put(handler.name, handler);

    handler = new QueryAnalyzerAction2();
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

    handler = new ScriptTableAction();
    handlers.put(handler.name, handler);

    handler = new SaveResultsAction();
    handlers.put(handler.name, handler);

    handler = new CutAction();
    handlers.put(handler.name, handler);

    handler = new CreateObjectScriptAction();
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

    handler = new BeautifySqlAction();
    handlers.put(handler.name, handler);

    handler = new BeautifySqlScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDefaultDropAction();
    handlers.put(handler.name, handler);

    handler = new CommitAction();
    handlers.put(handler.name, handler);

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

    handler = new CreateNewWindowAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptAction8();
    handlers.put(handler.name, handler);

    handler = new ImportToolAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptDumpDeviceCreateAction();
    handlers.put(handler.name, handler);

    handler = new ImportToolAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureDropAction();
    handlers.put(handler.name, handler);

    handler = new HistoryAction();
    handlers.put(handler.name, handler);

    // ErDiagramAction through ErDiagramAction5 are registered at scattered points. If any two
    // share a name, only the later registration stays in the map.
    handler = new ErDiagramAction5();
    handlers.put(handler.name, handler);

    handler = new QueryBuilderToolAction();
    handlers.put(handler.name, handler);

    handler = new ErDiagramAction();
    handlers.put(handler.name, handler);

    handler = new ScriptGeneratorAction6();
    handlers.put(handler.name, handler);

    handler = new DropSessionAction();
    handlers.put(handler.name, handler);

    handler = new ServerUserAlterScriptAction();
    handlers.put(handler.name, handler);

    handler = new SequenceDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ExplainWhiteboardAction();
    handlers.put(handler.name, handler);

    // StorageManagerAction and StorageManagerAction2 need distinct names for both to stay
    // reachable. The same applies to SessionManagerAction and SessionManagerAction2 just below.
    handler = new StorageManagerAction();
    handlers.put(handler.name, handler);

    handler = new StorageManagerAction2();
    handlers.put(handler.name, handler);

    handler = new RollbackSegmentAction();
    handlers.put(handler.name, handler);

    handler = new AlterFunctionScriptAction2();
    handlers.put(handler.name, handler);

    handler = new RedoLogManagerAction();
    handlers.put(handler.name, handler);

    handler = new OpenScriptInNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCacheDropAction();
    handlers.put(handler.name, handler);

    handler = new SecurityManagerAction();
    handlers.put(handler.name, handler);

    handler = new SessionManagerAction();
    handlers.put(handler.name, handler);

    handler = new SessionManagerAction2();
    handlers.put(handler.name, handler);

    handler = new SgaManagerAction();
    handlers.put(handler.name, handler);

    handler = new ExportToolAction();
    handlers.put(handler.name, handler);

    handler = new ServerStatisticsAction();
    handlers.put(handler.name, handler);

    handler = new DbaStatisticsAction();
    handlers.put(handler.name, handler);

    handler = new InstanceManagerAction2();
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

    handler = new OpenScriptAction2();
    handlers.put(handler.name, handler);

    handler = new SequenceCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableSelectAction();
    handlers.put(handler.name, handler);

    handler = new SqlScriptAction();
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

    handler = new ScriptReplaceFileAction2();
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

    handler = new AlertDropScriptAction2();
    handlers.put(handler.name, handler);

    handler = new ViewSelectScriptAction();
    handlers.put(handler.name, handler);

    handler = new ViewSelectFileAsAction();
    handlers.put(handler.name, handler);

    handler = new ViewSelectCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRoutineAction2();
    handlers.put(handler.name, handler);

    handler = new ViewScriptFileAction2();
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

    handler = new ScriptViewReplaceAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptDropViewAction();
    handlers.put(handler.name, handler);

    handler = new ViewScriptFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptViewDropAction();
    handlers.put(handler.name, handler);

    handler = new SelectStarScriptAction3();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureSaveAsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptProcedureCreateAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceAction();
    handlers.put(handler.name, handler);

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

    handler = new ScriptProcedureExecuteAction2();
    handlers.put(handler.name, handler);

    handler = new TableTypeDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptExecuteProcedureNewWinAction();
    handlers.put(handler.name, handler);

    handler = new ProcedureExecuteAction();
    handlers.put(handler.name, handler);

    handler = new DropFileAsScriptAction();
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

    handler = new ScriptGeneratorAction5();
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

    handler = new SecurityManagerAction2();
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

    handler = new ScriptIndexCreateAction();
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

    handler = new ScriptDropNewWindowAction2();
    handlers.put(handler.name, handler);

    handler = new PackageCreateFileAction();
    handlers.put(handler.name, handler);

    handler = new CreateArrayTypeScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptArrayTypeCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new SequenceDropScriptAction2();
    handlers.put(handler.name, handler);

    handler = new TableScriptAction();
    handlers.put(handler.name, handler);

    handler = new ArrayTypeDropScriptAction2();
    handlers.put(handler.name, handler);

    handler = new ArrayTypeReplaceAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceArrayTypeAction();
    handlers.put(handler.name, handler);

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

    handler = new ScriptObjectAction3();
    handlers.put(handler.name, handler);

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

    handler = new DropTableTypeScriptAction2();
    handlers.put(handler.name, handler);

    handler = new DropFileAsScriptAction3();
    handlers.put(handler.name, handler);

    handler = new DropTableTypeAction();
    handlers.put(handler.name, handler);

    handler = new TableTypeReplaceScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAction5();
    handlers.put(handler.name, handler);

    handler = new ScriptTableTypeReplaceNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileViewAction();
    handlers.put(handler.name, handler);

    handler = new NewFileAction();
    handlers.put(handler.name, handler);

    handler = new DropDatafileAction();
    handlers.put(handler.name, handler);

    // The three cluster create variants go in as 1, 3, 2. The order changes nothing unless two of
    // them share a name, in which case the last put wins.
    handler = new ScriptClusterCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterCreateAction3();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterCreateAction2();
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

    handler = new DatatypeCreateScriptAction2();
    handlers.put(handler.name, handler);

    handler = new DropDataTypeAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDropFileAction();
    handlers.put(handler.name, handler);

    handler = new DropDatatypeScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptDefaultCreateAction2();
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

    handler = new IndexCreateScriptAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptStatementAction3();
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

    handler = new ScriptCacheDropAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptPackageBodyReplaceAction();
    handlers.put(handler.name, handler);

    handler = new DropPackageBodyAction3();
    handlers.put(handler.name, handler);

    handler = new PackageBodyDropAction();
    handlers.put(handler.name, handler);

    handler = new DropPackageBodyAction2();
    handlers.put(handler.name, handler);

    handler = new BackupNewAction();
    handlers.put(handler.name, handler);

    handler = new SynonymNewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptAction3();
    handlers.put(handler.name, handler);

    handler = new DropProcedureNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ReplaceTableTypeScriptAction();
    handlers.put(handler.name, handler);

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

    handler = new RoleDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCreateRuleAction();
    handlers.put(handler.name, handler);

    handler = new RedoLogDropNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new RuleCreateNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRuleDropAction2();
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

    handler = new DropFileAsScriptAction2();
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

    handler = new CreateFileAsScriptAction3();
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

    handler = new ScriptAlterAction2();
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

    handler = new ScriptAction4();
    handlers.put(handler.name, handler);

    handler = new ScriptRoleDropFileAction();
    handlers.put(handler.name, handler);

    handler = new ScriptBackupCreateAction2();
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

    handler = new ScriptBackupAction2();
    handlers.put(handler.name, handler);

    handler = new SaveBackupAsAction();
    handlers.put(handler.name, handler);

    handler = new BackupToNewWindowAction();
    handlers.put(handler.name, handler);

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

    handler = new ScriptCacheDropAction3();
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

    handler = new ScriptGenerateAction8();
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

    handler = new ScriptDeleteAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptJobAlterToFileAction();
    handlers.put(handler.name, handler);

    handler = new AlterScriptAction();
    handlers.put(handler.name, handler);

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

    handler = new ScriptFileAsAction2();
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

    handler = new ScriptRedologCreateAction2();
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

    handler = new RedoLogGroupCreateAction2();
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
    // CreateServerProfileScriptAction2 are each kept only if their names differ from one another.
    handler = new CreateServerProfileScriptAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileCreateScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreateServerProfileScriptAction2();
    handlers.put(handler.name, handler);

    handler = new ServerProfileDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new DropServerProfileFileAction();
    handlers.put(handler.name, handler);

    handler = new ServerProfileDropScriptAction2();
    handlers.put(handler.name, handler);

    handler = new ToggleMultiTabWindowAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerProfileAlterAction();
    handlers.put(handler.name, handler);

    handler = new ExportToolAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptTriggerAlterAction();
    handlers.put(handler.name, handler);

    handler = new DeleteSchemaNodeAction();
    handlers.put(handler.name, handler);

    handler = new DumpDeviceDropAction();
    handlers.put(handler.name, handler);

    handler = new SchemaNicknameViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerRoleDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerRoleDropAction2();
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

    handler = new ScriptServerUserDropAction2();
    handlers.put(handler.name, handler);

    handler = new IntroValueStubsAction();
    handlers.put(handler.name, handler);

    handler = new ScriptServerUserDropAction();
    handlers.put(handler.name, handler);

    handler = new ScriptRoutineAction();
    handlers.put(handler.name, handler);

    handler = new StatementScriptAction();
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

    handler = new ScriptTablespaceDropAction2();
    handlers.put(handler.name, handler);

    handler = new TablespaceDropScriptAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTablespaceAlterAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTablespaceAlterAction2();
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

    handler = new ScriptUpdateAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptClusterDropFileAction();
    handlers.put(handler.name, handler);

    handler = new DropIndexAction();
    handlers.put(handler.name, handler);

    handler = new StopScriptJobAction2();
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

    handler = new DropProcedureAction();
    handlers.put(handler.name, handler);

    handler = new ScriptCacheCreateAction();
    handlers.put(handler.name, handler);

    handler = new ProcedureScriptAction();
    handlers.put(handler.name, handler);

    handler = new SchemaFunctionViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTriggerAlterAction2();
    handlers.put(handler.name, handler);

    handler = new NewSchemaTriggerAction();
    handlers.put(handler.name, handler);

    handler = new SchemaTriggerEditAction();
    handlers.put(handler.name, handler);

    handler = new SchemaTriggerViewAction();
    handlers.put(handler.name, handler);

    handler = new ScriptIndentedAction();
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

    handler = new ScriptGeneratorAction4();
    handlers.put(handler.name, handler);

    handler = new SchemaRuleViewAction();
    handlers.put(handler.name, handler);

    handler = new ErDiagramAction3();
    handlers.put(handler.name, handler);

    handler = new NewSchemaAction();
    handlers.put(handler.name, handler);

    handler = new SchemaViewAction2();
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

    handler = new ScriptDumpDeviceCreateAction2();
    handlers.put(handler.name, handler);

    handler = new ColumnAlterNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DropUserAction2();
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

    handler = new DropDumpDeviceAction2();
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

    handler = new DropOperatorAction2();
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

    handler = new ScriptObjectAction();
    handlers.put(handler.name, handler);

    handler = new EditServerProfileAction();
    handlers.put(handler.name, handler);

    handler = new PackageCreateAction();
    handlers.put(handler.name, handler);

    handler = new ScriptTableAction2();
    handlers.put(handler.name, handler);

    handler = new ScriptObjectAction2();
    handlers.put(handler.name, handler);

    handler = new ReplacePackageBodyScriptAction();
    handlers.put(handler.name, handler);

    handler = new CreatePackageNewWindowAction();
    handlers.put(handler.name, handler);

    handler = new DropServerRoleAction();
    handlers.put(handler.name, handler);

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

    handler = new ErDiagramAction4();
    handlers.put(handler.name, handler);

    handler = new NewTablespaceAction();
    handlers.put(handler.name, handler);

    handler = new EditTablespaceAction();
    handlers.put(handler.name, handler);

    handler = new ManageTablespaceAction();
    handlers.put(handler.name, handler);

    handler = new DropTablespaceAction();
    handlers.put(handler.name, handler);
  }

}

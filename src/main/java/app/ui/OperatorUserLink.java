package app.ui;

/**
 * One job an operator is linked to, named by the job.
 */
public final class OperatorUserLink {
    public String name;
}

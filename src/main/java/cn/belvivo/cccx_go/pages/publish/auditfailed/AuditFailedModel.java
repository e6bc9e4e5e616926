package cn.belvivo.cccx_go.pages.publish.auditfailed;

/**
 * The circle page's model of the contents that failed the audit (minimal: no caller asks it
 * anything yet; the re-edit hint is only shown).
 */
public class AuditFailedModel implements AuditFailedContract.Model {
}

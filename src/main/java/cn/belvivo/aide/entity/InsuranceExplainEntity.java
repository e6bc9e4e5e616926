package cn.belvivo.aide.entity;

/**
 * @desc 保价说明信息
 */
public class InsuranceExplainEntity {
  /**
   * 最多购买保价额度 （整数：分）
   */
  public int  maxInsuranceCoverage;
  /**
   * 自费保险
   */
  public int  selfPayInsurance;
  /**
   * 免费保险
   */
  public int freeInsurance;
  /**
   * 内拉页主要信息
   */
  public String outerMainDoc;
  /**
   * 内拉页补充信息
   */
  public String outerSubDoc;
  /**
   * 端内占位符说明
   */
  public String innerPlaceHolderDoc;
  /**
   * 端内主要说明（包括保价拉新页主要信息/端内保价页面顶部信息）
   */
  public String innerMainDoc;
  /**
   * 保价拉新页说明
   */
  public String innerHintDoc;
}

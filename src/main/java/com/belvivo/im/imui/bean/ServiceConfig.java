/*
 * Groups the configuration lists for smart-service tips, human and smart evaluation tags and
 * business lines as plain fields with getters and setters. No field is initialized, so each getter
 * returns null until its setter runs.
 */
package com.belvivo.im.imui.bean;

import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;

import java.util.List;

public class ServiceConfig {
  private SmartServiceTipsResponse smartscTipsDTO;
  /**
   * Human-side tags use HumanSecondEvaluateBean and smart-side tags use SmartSecondEvaluateBean;
   * the two lists are kept apart, and neither is derived from the other.
   */
  private List<HumanSecondEvaluateBean> receptionistTagConfigList;
  private List<SmartSecondEvaluateBean> smartTagConfigList;
  private List<SmartServiceSelectBusinessTypeParsetTmpResponse> smartscBizLineList;

  public List<HumanSecondEvaluateBean> getReceptionistTagConfigList() {
    return receptionistTagConfigList;
  }

  public List<SmartSecondEvaluateBean> getSmartTagConfigList() {
    return smartTagConfigList;
  }

  public List<SmartServiceSelectBusinessTypeParsetTmpResponse> getSmartscBizLineList() {
    return smartscBizLineList;
  }

  public SmartServiceTipsResponse getSmartscTipsDTO() {
    return smartscTipsDTO;
  }

  public void setReceptionistTagConfigList(
      List<HumanSecondEvaluateBean> receptionistTagConfigList) {
    this.receptionistTagConfigList = receptionistTagConfigList;
  }

  public void setSmartTagConfigList(List<SmartSecondEvaluateBean> smartTagConfigList) {
    this.smartTagConfigList = smartTagConfigList;
  }

  public void setSmartscBizLineList(List<SmartServiceSelectBusinessTypeParsetTmpResponse> smartscBizLineList) {
    this.smartscBizLineList = smartscBizLineList;
  }

  public void setSmartscTipsDTO(SmartServiceTipsResponse smartscTipsDTO) {
    this.smartscTipsDTO = smartscTipsDTO;
  }
}

package cn.belvivo.common.module.menu;

import java.util.List;

/**
 * The home menu of a city (bps/queryBiz): the base list and the lists of the A and B page styles.
 */
public class HomeMenuListResult {

    private List<HomeMenuDto> funcList;
    private List<HomeMenuDto> funcListA;
    private List<HomeMenuDto> funcListB;

    public List<HomeMenuDto> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<HomeMenuDto> funcList) {
        this.funcList = funcList;
    }

    public List<HomeMenuDto> getFuncListA() {
        return funcListA;
    }

    public void setFuncListA(List<HomeMenuDto> funcListA) {
        this.funcListA = funcListA;
    }

    public List<HomeMenuDto> getFuncListB() {
        return funcListB;
    }

    public void setFuncListB(List<HomeMenuDto> funcListB) {
        this.funcListB = funcListB;
    }
}

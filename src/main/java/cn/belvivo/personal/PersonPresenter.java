package cn.belvivo.personal;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.personal.dto.PersonInfoDto;
import cn.belvivo.personal.dto.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonPresenter extends PersonBaseFragment {
    private final PersonView view;
    private final PersonInfoRepository repository;

    public PersonPresenter(PersonView view) {
        this.view = view;
        this.repository = new PersonInfoRepository();
    }


    @Override
    public void start() {

    }

    final void updateUser(Map<String, Object> params) {
        ApiCall.request(repository.updateUserInfo(params)).bindLifeCycle(this).subscribe(new ActivityBizSubscriber<User>(view.getHostActivity(), true) {
            @Override
            protected void onCCSuccess(User data) {
                User save = UserPrefs.getUser();
                String name = data.getName();
                if (name != null) {
                    name = name.replaceAll("\\u0000", "");
                }
                if (TextUtils.isEmpty(name)) {
                    name = CommonUtil.getContext().getString(R.string.personal_default_name);
                }

                save.setPhoto(data.getPhoto());
                save.setName(name);
                save.setSex(data.getSex());
                save.setEmail(data.getEmail());
                save.setBirthday(data.getBirthday());
                save.setHasBaby(data.getHasBaby());
                save.setIsMarried(data.getIsMarried());
                save.setJob(data.getJob());
                save.setLikes(data.getLikes());
                save.setRemark(data.getRemark());

                UserPrefs.setUser(save);

                UserInfo userInfo = UserHelper.getUserInfo();
                userInfo.setPhoto(data.getPhoto());
                userInfo.setName(name);
                userInfo.setSex(data.getSex());
                userInfo.setEmail(data.getEmail());
                userInfo.setBirthday(data.getBirthday());
                userInfo.setHasBaby(data.getHasBaby());
                userInfo.setIsMarried(data.getIsMarried());
                userInfo.setJob(data.getJob());
                userInfo.setLikes(data.getLikes());
                userInfo.setRemark(data.getRemark());
                userInfo.setPhotoFileId(data.getPhotoFileId());

                UserHelper.saveUserInfo(userInfo);

                view.onUserInfoChanged(true);
            }

            @Override
            protected void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                view.onUserInfoChanged(false);
            }
        });
    }

    public void loadTips() {
        ApiCall.request(repository.fetchTips()).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            private boolean succeeded;

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                if (baseEntity.code == 20105 || baseEntity.code == 20106) {
                    view.onPhoneBindResult(false, baseEntity.message);
                    return true;
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (!succeeded) {
                    view.onPhoneBindResult(false, null);
                }
            }

            @Override
            protected void onCCSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                String tips = jsonObject.getString("tips");
                succeeded = true;
                view.onPhoneBindResult(true, tips);
            }
        });
    }

    public void updatePersonInfo(File photo, String name, String sex, String birthday, String email,
                                 String job, String isMarried, String hasBaby, String likes, String remark, String photoCode) {
        HashMap<String, Object> params = new HashMap<>();
        if (name != null) {
            params.put("name", name);
        } else {
            params.put("name", UserPrefs.getUser().getName());
        }
        if (sex != null) {
            params.put("sex", sex);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (email != null) {
            params.put("email", email);
        }
        if (job != null) {
            params.put("job", job);
        }
        if (isMarried != null) {
            params.put("isMarried", isMarried);
        }
        if (hasBaby != null) {
            params.put("hasBaby", hasBaby);
        }
        if (likes != null) {
            params.put("likes", likes);
        }
        if (remark != null) {
            params.put("remark", remark);
        }
        if (!TextUtils.isEmpty(photoCode)) {
            params.put("photoCode", photoCode);
        }
        int[] uploadMethod = {0};
        ConfigManager.requestConfig("cccxAppOss", new UploadConfigListener(this, uploadMethod, photo, params));
    }

    public void loadCertificationStatus() {
        ApiCall.request(repository.getPersonInfo()).bindLifeCycle(this).subscribe(new BaseBizSubscriber<PersonInfoDto>() {
            @Override
            protected void onCCSuccess(PersonInfoDto data) {
                view.updateFaceStatus(data.getCertificationStatus());
            }

            @Override
            protected void onFailed(int resultCode, String resultMsg) {

            }
        });
    }

    public void loadContent(String infoContentKey) {
        ApiCall.request(repository.fetchContent(infoContentKey)).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                String content = jsonObject.getString("content");
                view.showTopMessage(content);
            }
        });
    }

    /**
     * @description 加载头像列表
     */
    void loadPhotoList() {
        ApiCall.request(repository.getPhotoList()).bindLifeCycle(this).subscribe(new ActivityBizSubscriber<List<PhotoInfo>>(view.getHostActivity()) {
            @Override
            protected void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                UXToast.show(resultMsg);
            }

            @Override
            protected void onCCSuccess(List<PhotoInfo> data) {
                view.showPhotoPicker(data);
            }
        });
    }
}

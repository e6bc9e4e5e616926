// Stand-in for the closed TalkingData analytics SDK: the user profile passed to onRegister/onLogin.
package com.tendcloud.tenddata;

public class TalkingDataProfile {
}

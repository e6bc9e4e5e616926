package cn.belvivo.vip;

// Drawable resource id constants.
public final class R$drawable {
    /**
     * Each value is the number a DRAWABLE_n name resolves to. Every value here is 2131233596 plus
     * the name's suffix, with no gaps. For example, DRAWABLE_1 is 2131233597, DRAWABLE_100 is
     * 2131233696 and DRAWABLE_237 is 2131233833. So the 237 constants cover exactly the range
     * 2131233597 to 2131233833. Any new or edited entry must keep that one-to-one mapping, or two
     * names would share an id or a suffix would no longer predict its value.
     */
    public static final int DRAWABLE_1 = 2131233597;
    public static final int DRAWABLE_10 = 2131233606;
    /**
     * Fields are listed in text order of their names, not numeric order. That is why DRAWABLE_100
     * follows DRAWABLE_10 here, yet its value is 90 higher. Do not read the next line's value as
     * one more than the previous line's.
     */
    public static final int DRAWABLE_100 = 2131233696;
    public static final int DRAWABLE_101 = 2131233697;
    public static final int DRAWABLE_102 = 2131233698;
    public static final int DRAWABLE_103 = 2131233699;
    public static final int DRAWABLE_104 = 2131233700;
    public static final int DRAWABLE_105 = 2131233701;
    public static final int DRAWABLE_106 = 2131233702;
    public static final int DRAWABLE_107 = 2131233703;
    public static final int DRAWABLE_108 = 2131233704;
    public static final int DRAWABLE_109 = 2131233705;
    public static final int DRAWABLE_11 = 2131233607;
    public static final int DRAWABLE_110 = 2131233706;
    public static final int DRAWABLE_111 = 2131233707;
    public static final int DRAWABLE_112 = 2131233708;
    public static final int DRAWABLE_113 = 2131233709;
    public static final int DRAWABLE_114 = 2131233710;
    public static final int DRAWABLE_115 = 2131233711;
    public static final int DRAWABLE_116 = 2131233712;
    public static final int DRAWABLE_117 = 2131233713;
    public static final int DRAWABLE_118 = 2131233714;
    public static final int DRAWABLE_119 = 2131233715;
    public static final int DRAWABLE_12 = 2131233608;
    public static final int DRAWABLE_120 = 2131233716;
    public static final int DRAWABLE_121 = 2131233717;
    public static final int DRAWABLE_122 = 2131233718;
    public static final int DRAWABLE_123 = 2131233719;
    public static final int DRAWABLE_124 = 2131233720;
    public static final int DRAWABLE_125 = 2131233721;
    public static final int DRAWABLE_126 = 2131233722;
    public static final int DRAWABLE_127 = 2131233723;
    public static final int DRAWABLE_128 = 2131233724;
    public static final int DRAWABLE_129 = 2131233725;
    public static final int DRAWABLE_13 = 2131233609;
    public static final int DRAWABLE_130 = 2131233726;
    public static final int DRAWABLE_131 = 2131233727;
    public static final int DRAWABLE_132 = 2131233728;
    public static final int DRAWABLE_133 = 2131233729;
    public static final int DRAWABLE_134 = 2131233730;
    public static final int DRAWABLE_135 = 2131233731;
    public static final int DRAWABLE_136 = 2131233732;
    public static final int DRAWABLE_137 = 2131233733;
    public static final int DRAWABLE_138 = 2131233734;
    public static final int DRAWABLE_139 = 2131233735;
    public static final int DRAWABLE_14 = 2131233610;
    public static final int DRAWABLE_140 = 2131233736;
    public static final int DRAWABLE_141 = 2131233737;
    public static final int DRAWABLE_142 = 2131233738;
    public static final int DRAWABLE_143 = 2131233739;
    public static final int DRAWABLE_144 = 2131233740;
    public static final int DRAWABLE_145 = 2131233741;
    public static final int DRAWABLE_146 = 2131233742;
    public static final int DRAWABLE_147 = 2131233743;
    public static final int DRAWABLE_148 = 2131233744;
    public static final int DRAWABLE_149 = 2131233745;
    public static final int DRAWABLE_15 = 2131233611;
    public static final int DRAWABLE_150 = 2131233746;
    public static final int DRAWABLE_151 = 2131233747;
    public static final int DRAWABLE_152 = 2131233748;
    public static final int DRAWABLE_153 = 2131233749;
    public static final int DRAWABLE_154 = 2131233750;
    public static final int DRAWABLE_155 = 2131233751;
    public static final int DRAWABLE_156 = 2131233752;
    public static final int DRAWABLE_157 = 2131233753;
    public static final int DRAWABLE_158 = 2131233754;
    public static final int DRAWABLE_159 = 2131233755;
    public static final int DRAWABLE_16 = 2131233612;
    public static final int DRAWABLE_160 = 2131233756;
    public static final int DRAWABLE_161 = 2131233757;
    public static final int DRAWABLE_162 = 2131233758;
    public static final int DRAWABLE_163 = 2131233759;
    public static final int DRAWABLE_164 = 2131233760;
    public static final int DRAWABLE_165 = 2131233761;
    public static final int DRAWABLE_166 = 2131233762;
    public static final int DRAWABLE_167 = 2131233763;
    public static final int DRAWABLE_168 = 2131233764;
    public static final int DRAWABLE_169 = 2131233765;
    public static final int DRAWABLE_17 = 2131233613;
    public static final int DRAWABLE_170 = 2131233766;
    public static final int DRAWABLE_171 = 2131233767;
    public static final int DRAWABLE_172 = 2131233768;
    public static final int DRAWABLE_173 = 2131233769;
    public static final int DRAWABLE_174 = 2131233770;
    public static final int DRAWABLE_175 = 2131233771;
    public static final int DRAWABLE_176 = 2131233772;
    public static final int DRAWABLE_177 = 2131233773;
    public static final int DRAWABLE_178 = 2131233774;
    public static final int DRAWABLE_179 = 2131233775;
    public static final int DRAWABLE_18 = 2131233614;
    public static final int DRAWABLE_180 = 2131233776;
    public static final int DRAWABLE_181 = 2131233777;
    public static final int DRAWABLE_182 = 2131233778;
    public static final int DRAWABLE_183 = 2131233779;
    public static final int DRAWABLE_184 = 2131233780;
    public static final int DRAWABLE_185 = 2131233781;
    public static final int DRAWABLE_186 = 2131233782;
    public static final int DRAWABLE_187 = 2131233783;
    public static final int DRAWABLE_188 = 2131233784;
    public static final int DRAWABLE_189 = 2131233785;
    public static final int DRAWABLE_19 = 2131233615;
    public static final int DRAWABLE_190 = 2131233786;
    public static final int DRAWABLE_191 = 2131233787;
    public static final int DRAWABLE_192 = 2131233788;
    public static final int DRAWABLE_193 = 2131233789;
    public static final int DRAWABLE_194 = 2131233790;
    public static final int DRAWABLE_195 = 2131233791;
    public static final int DRAWABLE_196 = 2131233792;
    public static final int DRAWABLE_197 = 2131233793;
    public static final int DRAWABLE_198 = 2131233794;
    public static final int DRAWABLE_199 = 2131233795;
    /**
     * Text ordering puts DRAWABLE_2 only after every name that starts with "1". Its value
     * 2131233598 is still exactly one above DRAWABLE_1, which is 2131233597.
     */
    public static final int DRAWABLE_2 = 2131233598;
    public static final int DRAWABLE_20 = 2131233616;
    public static final int DRAWABLE_200 = 2131233796;
    public static final int DRAWABLE_201 = 2131233797;
    public static final int DRAWABLE_202 = 2131233798;
    public static final int DRAWABLE_203 = 2131233799;
    public static final int DRAWABLE_204 = 2131233800;
    public static final int DRAWABLE_205 = 2131233801;
    public static final int DRAWABLE_206 = 2131233802;
    public static final int DRAWABLE_207 = 2131233803;
    public static final int DRAWABLE_208 = 2131233804;
    public static final int DRAWABLE_209 = 2131233805;
    public static final int DRAWABLE_21 = 2131233617;
    public static final int DRAWABLE_210 = 2131233806;
    public static final int DRAWABLE_211 = 2131233807;
    public static final int DRAWABLE_212 = 2131233808;
    public static final int DRAWABLE_213 = 2131233809;
    public static final int DRAWABLE_214 = 2131233810;
    public static final int DRAWABLE_215 = 2131233811;
    public static final int DRAWABLE_216 = 2131233812;
    public static final int DRAWABLE_217 = 2131233813;
    public static final int DRAWABLE_218 = 2131233814;
    public static final int DRAWABLE_219 = 2131233815;
    public static final int DRAWABLE_22 = 2131233618;
    public static final int DRAWABLE_220 = 2131233816;
    public static final int DRAWABLE_221 = 2131233817;
    public static final int DRAWABLE_222 = 2131233818;
    public static final int DRAWABLE_223 = 2131233819;
    public static final int DRAWABLE_224 = 2131233820;
    public static final int DRAWABLE_225 = 2131233821;
    public static final int DRAWABLE_226 = 2131233822;
    public static final int DRAWABLE_227 = 2131233823;
    public static final int DRAWABLE_228 = 2131233824;
    public static final int DRAWABLE_229 = 2131233825;
    public static final int DRAWABLE_23 = 2131233619;
    public static final int DRAWABLE_230 = 2131233826;
    public static final int DRAWABLE_231 = 2131233827;
    public static final int DRAWABLE_232 = 2131233828;
    public static final int DRAWABLE_233 = 2131233829;
    public static final int DRAWABLE_234 = 2131233830;
    public static final int DRAWABLE_235 = 2131233831;
    public static final int DRAWABLE_236 = 2131233832;
    public static final int DRAWABLE_237 = 2131233833;
    /**
     * DRAWABLE_237 ends the three-digit names. The ids from here on drop back to 2131233620 for
     * DRAWABLE_24, because text order resumes the two-digit suffixes.
     */
    public static final int DRAWABLE_24 = 2131233620;
    public static final int DRAWABLE_25 = 2131233621;
    public static final int DRAWABLE_26 = 2131233622;
    public static final int DRAWABLE_27 = 2131233623;
    public static final int DRAWABLE_28 = 2131233624;
    public static final int DRAWABLE_29 = 2131233625;
    public static final int DRAWABLE_3 = 2131233599;
    public static final int DRAWABLE_30 = 2131233626;
    public static final int DRAWABLE_31 = 2131233627;
    public static final int DRAWABLE_32 = 2131233628;
    public static final int DRAWABLE_33 = 2131233629;
    public static final int DRAWABLE_34 = 2131233630;
    public static final int DRAWABLE_35 = 2131233631;
    public static final int DRAWABLE_36 = 2131233632;
    public static final int DRAWABLE_37 = 2131233633;
    public static final int DRAWABLE_38 = 2131233634;
    public static final int DRAWABLE_39 = 2131233635;
    public static final int DRAWABLE_4 = 2131233600;
    public static final int DRAWABLE_40 = 2131233636;
    public static final int DRAWABLE_41 = 2131233637;
    public static final int DRAWABLE_42 = 2131233638;
    public static final int DRAWABLE_43 = 2131233639;
    public static final int DRAWABLE_44 = 2131233640;
    public static final int DRAWABLE_45 = 2131233641;
    public static final int DRAWABLE_46 = 2131233642;
    public static final int DRAWABLE_47 = 2131233643;
    public static final int DRAWABLE_48 = 2131233644;
    public static final int DRAWABLE_49 = 2131233645;
    public static final int DRAWABLE_5 = 2131233601;
    public static final int DRAWABLE_50 = 2131233646;
    public static final int DRAWABLE_51 = 2131233647;
    public static final int DRAWABLE_52 = 2131233648;
    public static final int DRAWABLE_53 = 2131233649;
    public static final int DRAWABLE_54 = 2131233650;
    public static final int DRAWABLE_55 = 2131233651;
    public static final int DRAWABLE_56 = 2131233652;
    public static final int DRAWABLE_57 = 2131233653;
    public static final int DRAWABLE_58 = 2131233654;
    public static final int DRAWABLE_59 = 2131233655;
    public static final int DRAWABLE_6 = 2131233602;
    public static final int DRAWABLE_60 = 2131233656;
    public static final int DRAWABLE_61 = 2131233657;
    public static final int DRAWABLE_62 = 2131233658;
    public static final int DRAWABLE_63 = 2131233659;
    public static final int DRAWABLE_64 = 2131233660;
    public static final int DRAWABLE_65 = 2131233661;
    public static final int DRAWABLE_66 = 2131233662;
    public static final int DRAWABLE_67 = 2131233663;
    public static final int DRAWABLE_68 = 2131233664;
    public static final int DRAWABLE_69 = 2131233665;
    public static final int DRAWABLE_7 = 2131233603;
    public static final int DRAWABLE_70 = 2131233666;
    public static final int DRAWABLE_71 = 2131233667;
    public static final int DRAWABLE_72 = 2131233668;
    public static final int DRAWABLE_73 = 2131233669;
    public static final int DRAWABLE_74 = 2131233670;
    public static final int DRAWABLE_75 = 2131233671;
    public static final int DRAWABLE_76 = 2131233672;
    public static final int DRAWABLE_77 = 2131233673;
    public static final int DRAWABLE_78 = 2131233674;
    public static final int DRAWABLE_79 = 2131233675;
    public static final int DRAWABLE_8 = 2131233604;
    public static final int DRAWABLE_80 = 2131233676;
    public static final int DRAWABLE_81 = 2131233677;
    public static final int DRAWABLE_82 = 2131233678;
    public static final int DRAWABLE_83 = 2131233679;
    public static final int DRAWABLE_84 = 2131233680;
    public static final int DRAWABLE_85 = 2131233681;
    public static final int DRAWABLE_86 = 2131233682;
    public static final int DRAWABLE_87 = 2131233683;
    public static final int DRAWABLE_88 = 2131233684;
    public static final int DRAWABLE_89 = 2131233685;
    public static final int DRAWABLE_9 = 2131233605;
    public static final int DRAWABLE_90 = 2131233686;
    public static final int DRAWABLE_91 = 2131233687;
    public static final int DRAWABLE_92 = 2131233688;
    public static final int DRAWABLE_93 = 2131233689;
    public static final int DRAWABLE_94 = 2131233690;
    public static final int DRAWABLE_95 = 2131233691;
    public static final int DRAWABLE_96 = 2131233692;
    public static final int DRAWABLE_97 = 2131233693;
    public static final int DRAWABLE_98 = 2131233694;
    /**
     * DRAWABLE_99 is the last field by name but not the largest id. The maximum is DRAWABLE_237 at
     * 2131233833, so code that needs the upper bound of this range should not take the final field
     * as the largest.
     */
    public static final int DRAWABLE_99 = 2131233695;
}

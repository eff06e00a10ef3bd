/*
 * Defines a fixed table of numeric announcement identifiers as public static final long constants
 * and holds no methods or mutable state. Callers read the fields and compare them with values they
 * hold. The named entries run from 35 to 137 with gaps. A contiguous custom block runs from 5001
 * to 5502. Every value is unique and the fields are declared in ascending order, so the highest
 * value, 5502, is the last field. Each field is a compile-time constant, so Java copies its value
 * into every class that reads it, and changing a value here takes effect only after those classes
 * are recompiled.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Being final, the class cannot be subclassed, so new identifiers must be added here rather than
 * in a subtype. Every member is static, so callers reach them as TypeAnnouncements.NAME or through
 * a static import. Java does not allow a switch on a long, so these fields cannot serve as case
 * labels directly; callers must use if/else chains, a map keyed by Long, or cast to int first. The
 * smallest value is 35, so a long field left at its default of zero never equals any identifier
 * defined here.
 */
public final class TypeAnnouncements
{
    //================================ Members =================================

    public static final long ANN_BUSY_TONE = 35;
    /**
     * The four tone identifiers start at ANN_BUSY_TONE (35) and run 35, 36, 37, 38 without a gap.
     * The next value is 49, so 39 through 48 are unassigned in this table. The compiler does not
     * check for uniqueness, so a new constant placed in that gap must be compared by hand against
     * every other field, the custom block included.
     */
    public static final long ANN_ALERT_TONE = 36;
    public static final long ANN_REORDER_TONE = 37;
    public static final long ANN_RECORD_WARN = 38;
    /**
     * ANN_ZIP_ZIP_TONE (49) and ANN_ZIP_TONE (50) are adjacent but distinct, so code must test
     * each one on its own. The values 51 and 52 are skipped before the next field at 53.
     */
    public static final long ANN_ZIP_ZIP_TONE = 49;
    public static final long ANN_ZIP_TONE = 50;
    /**
     * 53 stands alone; 54 is unassigned, and the next pair, 55 and 56, are adjacent.
     */
    public static final long ANN_TONE_ON_HOLD = 53;
    public static final long ANN_MONITOR_WARN = 55;
    public static final long ANN_SECURE_WARN = 56;
    /**
     * ANN_BARGE_IN is 67 and sits alone between two unassigned runs: 57 through 66 before it and
     * 68 through 70 after it.
     */
    public static final long ANN_BARGE_IN = 67;
    /**
     * 71, 72 and 73 form one numeric run, but only the first two carry the MLPP prefix. A range
     * test of 71 to 73 would therefore also match ANN_NON_SECURE_WARN. Grouping by numeric range
     * and grouping by name prefix give different sets here, so neither can stand in for the other.
     */
    public static final long ANN_MLPP_PRECEDENCE_ALERT = 71;
    public static final long ANN_MLPP_PREEMPTION_TONE = 72;
    /**
     * ANN_NON_SECURE_WARN (73) and ANN_SECURE_WARN (56) share a word in their names but are
     * seventeen apart numerically, so no offset or bit relates them.
     */
    public static final long ANN_NON_SECURE_WARN = 73;
    /**
     * After 73 the table skips to 107, leaving 74 through 106 unassigned. The run from here to
     * ANN_ENTER_CMC covers 107 through 115: nine consecutive values with no gaps.
     */
    public static final long ANN_WRONG_PIN = 107;
    public static final long ANN_UNAUTH_CALLER = 108;
    public static final long ANN_WRONG_TARGET_DN = 109;
    /**
     * ANN_MOBILE_CONN_ON (110) and ANN_MOBILE_CONN_OFF (111) are consecutive. Nothing else in the
     * class encodes the on/off relation, so each value must be handled separately.
     */
    public static final long ANN_MOBILE_CONN_ON = 110;
    public static final long ANN_MOBILE_CONN_OFF = 111;
    public static final long ANN_UNKNOWN_CALL = 112;
    public static final long ANN_MOBILITY_VMA = 113;
    /**
     * ANN_ENTER_FAC (114) and ANN_ENTER_CMC (115) close the 107 to 115 run. 116, 117 and 118 are
     * unassigned before the next run begins at 119.
     */
    public static final long ANN_ENTER_FAC = 114;
    public static final long ANN_ENTER_CMC = 115;
    /**
     * The run from here covers 119 through 126, eight values. ANN_VCA (121) sits among the
     * MLPP-prefixed fields 119, 120, 122, 123 and 124 without that prefix. A range check of 119 to
     * 124 would also catch ANN_VCA, while a name-prefix match would skip it.
     */
    public static final long ANN_MLPP_PALA = 119;
    public static final long ANN_MLPP_ICA = 120;
    public static final long ANN_VCA = 121;
    public static final long ANN_MLPP_BPA = 122;
    public static final long ANN_MLPP_BNEA = 123;
    public static final long ANN_MLPP_UPA = 124;
    /**
     * ANN_TEMP_UNAVAIL (125) and ANN_GONE (126) end the run. 127 is unassigned, and the next field
     * starts at 128.
     */
    public static final long ANN_TEMP_UNAVAIL = 125;
    public static final long ANN_GONE = 126;
    /**
     * The ten CONFERENCENOW fields take 128 through 137 with no gap. They lack the ANN_ prefix
     * that every other field has, so a search or reflection filter on that prefix would miss them
     * even though their values fall inside the named range.
     */
    public static final long CONFERENCENOW_GREETING = 128;
    public static final long CONFERENCENOW_NUMBER_INVALID = 129;
    public static final long CONFERENCENOW_NUMBER_FAILED = 130;
    /**
     * The PIN trio is 131 (enter), 132 (invalid) and 133 (failed). CONFERENCENOW_CFB_FAILED at 134
     * separates it from the access-code trio.
     */
    public static final long CONFERENCENOW_ENTER_PIN = 131;
    public static final long CONFERENCENOW_INVALID_PIN = 132;
    public static final long CONFERENCENOW_FAILED_PIN = 133;
    public static final long CONFERENCENOW_CFB_FAILED = 134;
    /**
     * The access-code trio mirrors the PIN trio by name at a fixed offset of four: 131 + 4 = 135
     * for enter, 132 + 4 = 136 for invalid, and 133 + 4 = 137 for failed. That offset holds only
     * because of the values as written; nothing enforces it.
     */
    public static final long CONFERENCENOW_ENTER_ACCESSCODE = 135;
    public static final long CONFERENCENOW_ACCESSCODE_INVALID = 136;
    public static final long CONFERENCENOW_ACCESSCODE_FAILED = 137;
    /**
     * The custom block begins here after an unassigned span from 138 to 5000. For every ANN_CUST_n
     * field the value is 5000 + n; for example, ANN_CUST_37 is 5037. Suffixes 1 through 9 are
     * written with a leading zero (01 to 09), while the numeric value has none.
     */
    public static final long ANN_CUST_01 = 5001;
    public static final long ANN_CUST_02 = 5002;
    public static final long ANN_CUST_03 = 5003;
    public static final long ANN_CUST_04 = 5004;
    public static final long ANN_CUST_05 = 5005;
    public static final long ANN_CUST_06 = 5006;
    public static final long ANN_CUST_07 = 5007;
    public static final long ANN_CUST_08 = 5008;
    public static final long ANN_CUST_09 = 5009;
    /**
     * ANN_CUST_10 (5010) is the first suffix that needs two digits without padding. From 10 to 99
     * the suffix and the last two digits of the value coincide, as in 5010.
     */
    public static final long ANN_CUST_10 = 5010;
    public static final long ANN_CUST_11 = 5011;
    public static final long ANN_CUST_12 = 5012;
    public static final long ANN_CUST_13 = 5013;
    public static final long ANN_CUST_14 = 5014;
    public static final long ANN_CUST_15 = 5015;
    public static final long ANN_CUST_16 = 5016;
    public static final long ANN_CUST_17 = 5017;
    public static final long ANN_CUST_18 = 5018;
    public static final long ANN_CUST_19 = 5019;
    public static final long ANN_CUST_20 = 5020;
    public static final long ANN_CUST_21 = 5021;
    public static final long ANN_CUST_22 = 5022;
    public static final long ANN_CUST_23 = 5023;
    public static final long ANN_CUST_24 = 5024;
    public static final long ANN_CUST_25 = 5025;
    public static final long ANN_CUST_26 = 5026;
    public static final long ANN_CUST_27 = 5027;
    public static final long ANN_CUST_28 = 5028;
    public static final long ANN_CUST_29 = 5029;
    public static final long ANN_CUST_30 = 5030;
    public static final long ANN_CUST_31 = 5031;
    public static final long ANN_CUST_32 = 5032;
    public static final long ANN_CUST_33 = 5033;
    public static final long ANN_CUST_34 = 5034;
    public static final long ANN_CUST_35 = 5035;
    public static final long ANN_CUST_36 = 5036;
    public static final long ANN_CUST_37 = 5037;
    public static final long ANN_CUST_38 = 5038;
    public static final long ANN_CUST_39 = 5039;
    public static final long ANN_CUST_40 = 5040;
    public static final long ANN_CUST_41 = 5041;
    public static final long ANN_CUST_42 = 5042;
    public static final long ANN_CUST_43 = 5043;
    public static final long ANN_CUST_44 = 5044;
    public static final long ANN_CUST_45 = 5045;
    public static final long ANN_CUST_46 = 5046;
    public static final long ANN_CUST_47 = 5047;
    public static final long ANN_CUST_48 = 5048;
    public static final long ANN_CUST_49 = 5049;
    public static final long ANN_CUST_50 = 5050;
    /**
     * The values 5051 and 5052 keep the block contiguous but break the naming pattern. They are
     * held by two SAMPLE names, so no fields named ANN_CUST_51 or ANN_CUST_52 exist. A lookup that
     * builds field names from a number would fail for 51 and 52, while one that computes 5000 + n
     * still finds both values.
     */
    public static final long ANN_WELCOME_GREET_SAMPLE = 5051;
    public static final long ANN_WAIT_IN_QUE_SAMPLE = 5052;
    /**
     * The ANN_CUST_n naming resumes at 53 with the same rule, 5000 + 53 = 5053, and holds through
     * the end of the class.
     */
    public static final long ANN_CUST_53 = 5053;
    public static final long ANN_CUST_54 = 5054;
    public static final long ANN_CUST_55 = 5055;
    public static final long ANN_CUST_56 = 5056;
    public static final long ANN_CUST_57 = 5057;
    public static final long ANN_CUST_58 = 5058;
    public static final long ANN_CUST_59 = 5059;
    public static final long ANN_CUST_60 = 5060;
    public static final long ANN_CUST_61 = 5061;
    public static final long ANN_CUST_62 = 5062;
    public static final long ANN_CUST_63 = 5063;
    public static final long ANN_CUST_64 = 5064;
    public static final long ANN_CUST_65 = 5065;
    public static final long ANN_CUST_66 = 5066;
    public static final long ANN_CUST_67 = 5067;
    public static final long ANN_CUST_68 = 5068;
    public static final long ANN_CUST_69 = 5069;
    public static final long ANN_CUST_70 = 5070;
    public static final long ANN_CUST_71 = 5071;
    public static final long ANN_CUST_72 = 5072;
    public static final long ANN_CUST_73 = 5073;
    public static final long ANN_CUST_74 = 5074;
    public static final long ANN_CUST_75 = 5075;
    public static final long ANN_CUST_76 = 5076;
    public static final long ANN_CUST_77 = 5077;
    public static final long ANN_CUST_78 = 5078;
    public static final long ANN_CUST_79 = 5079;
    public static final long ANN_CUST_80 = 5080;
    public static final long ANN_CUST_81 = 5081;
    public static final long ANN_CUST_82 = 5082;
    public static final long ANN_CUST_83 = 5083;
    public static final long ANN_CUST_84 = 5084;
    public static final long ANN_CUST_85 = 5085;
    public static final long ANN_CUST_86 = 5086;
    public static final long ANN_CUST_87 = 5087;
    public static final long ANN_CUST_88 = 5088;
    public static final long ANN_CUST_89 = 5089;
    public static final long ANN_CUST_90 = 5090;
    public static final long ANN_CUST_91 = 5091;
    public static final long ANN_CUST_92 = 5092;
    public static final long ANN_CUST_93 = 5093;
    public static final long ANN_CUST_94 = 5094;
    public static final long ANN_CUST_95 = 5095;
    public static final long ANN_CUST_96 = 5096;
    public static final long ANN_CUST_97 = 5097;
    public static final long ANN_CUST_98 = 5098;
    public static final long ANN_CUST_99 = 5099;
    /**
     * From 100 onward the suffix has three digits, as in ANN_CUST_100 = 5100. The shorter suffixes
     * are not padded to three digits, so names 01 through 99 and 100 through 502 do not share one
     * fixed width.
     */
    public static final long ANN_CUST_100 = 5100;
    public static final long ANN_CUST_101 = 5101;
    public static final long ANN_CUST_102 = 5102;
    public static final long ANN_CUST_103 = 5103;
    public static final long ANN_CUST_104 = 5104;
    public static final long ANN_CUST_105 = 5105;
    public static final long ANN_CUST_106 = 5106;
    public static final long ANN_CUST_107 = 5107;
    public static final long ANN_CUST_108 = 5108;
    public static final long ANN_CUST_109 = 5109;
    public static final long ANN_CUST_110 = 5110;
    public static final long ANN_CUST_111 = 5111;
    public static final long ANN_CUST_112 = 5112;
    public static final long ANN_CUST_113 = 5113;
    public static final long ANN_CUST_114 = 5114;
    public static final long ANN_CUST_115 = 5115;
    public static final long ANN_CUST_116 = 5116;
    public static final long ANN_CUST_117 = 5117;
    public static final long ANN_CUST_118 = 5118;
    public static final long ANN_CUST_119 = 5119;
    public static final long ANN_CUST_120 = 5120;
    public static final long ANN_CUST_121 = 5121;
    public static final long ANN_CUST_122 = 5122;
    public static final long ANN_CUST_123 = 5123;
    public static final long ANN_CUST_124 = 5124;
    public static final long ANN_CUST_125 = 5125;
    public static final long ANN_CUST_126 = 5126;
    public static final long ANN_CUST_127 = 5127;
    public static final long ANN_CUST_128 = 5128;
    public static final long ANN_CUST_129 = 5129;
    public static final long ANN_CUST_130 = 5130;
    public static final long ANN_CUST_131 = 5131;
    public static final long ANN_CUST_132 = 5132;
    public static final long ANN_CUST_133 = 5133;
    public static final long ANN_CUST_134 = 5134;
    public static final long ANN_CUST_135 = 5135;
    public static final long ANN_CUST_136 = 5136;
    public static final long ANN_CUST_137 = 5137;
    public static final long ANN_CUST_138 = 5138;
    public static final long ANN_CUST_139 = 5139;
    public static final long ANN_CUST_140 = 5140;
    public static final long ANN_CUST_141 = 5141;
    public static final long ANN_CUST_142 = 5142;
    public static final long ANN_CUST_143 = 5143;
    public static final long ANN_CUST_144 = 5144;
    public static final long ANN_CUST_145 = 5145;
    public static final long ANN_CUST_146 = 5146;
    public static final long ANN_CUST_147 = 5147;
    public static final long ANN_CUST_148 = 5148;
    public static final long ANN_CUST_149 = 5149;
    public static final long ANN_CUST_150 = 5150;
    public static final long ANN_CUST_151 = 5151;
    public static final long ANN_CUST_152 = 5152;
    public static final long ANN_CUST_153 = 5153;
    public static final long ANN_CUST_154 = 5154;
    public static final long ANN_CUST_155 = 5155;
    public static final long ANN_CUST_156 = 5156;
    public static final long ANN_CUST_157 = 5157;
    public static final long ANN_CUST_158 = 5158;
    public static final long ANN_CUST_159 = 5159;
    public static final long ANN_CUST_160 = 5160;
    public static final long ANN_CUST_161 = 5161;
    public static final long ANN_CUST_162 = 5162;
    public static final long ANN_CUST_163 = 5163;
    public static final long ANN_CUST_164 = 5164;
    public static final long ANN_CUST_165 = 5165;
    public static final long ANN_CUST_166 = 5166;
    public static final long ANN_CUST_167 = 5167;
    public static final long ANN_CUST_168 = 5168;
    public static final long ANN_CUST_169 = 5169;
    public static final long ANN_CUST_170 = 5170;
    public static final long ANN_CUST_171 = 5171;
    public static final long ANN_CUST_172 = 5172;
    public static final long ANN_CUST_173 = 5173;
    public static final long ANN_CUST_174 = 5174;
    public static final long ANN_CUST_175 = 5175;
    public static final long ANN_CUST_176 = 5176;
    public static final long ANN_CUST_177 = 5177;
    public static final long ANN_CUST_178 = 5178;
    public static final long ANN_CUST_179 = 5179;
    public static final long ANN_CUST_180 = 5180;
    public static final long ANN_CUST_181 = 5181;
    public static final long ANN_CUST_182 = 5182;
    public static final long ANN_CUST_183 = 5183;
    public static final long ANN_CUST_184 = 5184;
    public static final long ANN_CUST_185 = 5185;
    public static final long ANN_CUST_186 = 5186;
    public static final long ANN_CUST_187 = 5187;
    public static final long ANN_CUST_188 = 5188;
    public static final long ANN_CUST_189 = 5189;
    public static final long ANN_CUST_190 = 5190;
    public static final long ANN_CUST_191 = 5191;
    public static final long ANN_CUST_192 = 5192;
    public static final long ANN_CUST_193 = 5193;
    public static final long ANN_CUST_194 = 5194;
    public static final long ANN_CUST_195 = 5195;
    public static final long ANN_CUST_196 = 5196;
    public static final long ANN_CUST_197 = 5197;
    public static final long ANN_CUST_198 = 5198;
    public static final long ANN_CUST_199 = 5199;
    /**
     * The reverse mapping subtracts 5000. For example, 5200 - 5000 = 200 identifies ANN_CUST_200,
     * and this holds for any block value except 5051 and 5052.
     */
    public static final long ANN_CUST_200 = 5200;
    public static final long ANN_CUST_201 = 5201;
    public static final long ANN_CUST_202 = 5202;
    public static final long ANN_CUST_203 = 5203;
    public static final long ANN_CUST_204 = 5204;
    public static final long ANN_CUST_205 = 5205;
    public static final long ANN_CUST_206 = 5206;
    public static final long ANN_CUST_207 = 5207;
    public static final long ANN_CUST_208 = 5208;
    public static final long ANN_CUST_209 = 5209;
    public static final long ANN_CUST_210 = 5210;
    public static final long ANN_CUST_211 = 5211;
    public static final long ANN_CUST_212 = 5212;
    public static final long ANN_CUST_213 = 5213;
    public static final long ANN_CUST_214 = 5214;
    public static final long ANN_CUST_215 = 5215;
    public static final long ANN_CUST_216 = 5216;
    public static final long ANN_CUST_217 = 5217;
    public static final long ANN_CUST_218 = 5218;
    public static final long ANN_CUST_219 = 5219;
    public static final long ANN_CUST_220 = 5220;
    public static final long ANN_CUST_221 = 5221;
    public static final long ANN_CUST_222 = 5222;
    public static final long ANN_CUST_223 = 5223;
    public static final long ANN_CUST_224 = 5224;
    public static final long ANN_CUST_225 = 5225;
    public static final long ANN_CUST_226 = 5226;
    public static final long ANN_CUST_227 = 5227;
    public static final long ANN_CUST_228 = 5228;
    public static final long ANN_CUST_229 = 5229;
    public static final long ANN_CUST_230 = 5230;
    public static final long ANN_CUST_231 = 5231;
    public static final long ANN_CUST_232 = 5232;
    public static final long ANN_CUST_233 = 5233;
    public static final long ANN_CUST_234 = 5234;
    public static final long ANN_CUST_235 = 5235;
    public static final long ANN_CUST_236 = 5236;
    public static final long ANN_CUST_237 = 5237;
    public static final long ANN_CUST_238 = 5238;
    public static final long ANN_CUST_239 = 5239;
    public static final long ANN_CUST_240 = 5240;
    public static final long ANN_CUST_241 = 5241;
    public static final long ANN_CUST_242 = 5242;
    public static final long ANN_CUST_243 = 5243;
    public static final long ANN_CUST_244 = 5244;
    public static final long ANN_CUST_245 = 5245;
    public static final long ANN_CUST_246 = 5246;
    public static final long ANN_CUST_247 = 5247;
    public static final long ANN_CUST_248 = 5248;
    public static final long ANN_CUST_249 = 5249;
    public static final long ANN_CUST_250 = 5250;
    public static final long ANN_CUST_251 = 5251;
    public static final long ANN_CUST_252 = 5252;
    public static final long ANN_CUST_253 = 5253;
    public static final long ANN_CUST_254 = 5254;
    public static final long ANN_CUST_255 = 5255;
    public static final long ANN_CUST_256 = 5256;
    public static final long ANN_CUST_257 = 5257;
    public static final long ANN_CUST_258 = 5258;
    public static final long ANN_CUST_259 = 5259;
    public static final long ANN_CUST_260 = 5260;
    public static final long ANN_CUST_261 = 5261;
    public static final long ANN_CUST_262 = 5262;
    public static final long ANN_CUST_263 = 5263;
    public static final long ANN_CUST_264 = 5264;
    public static final long ANN_CUST_265 = 5265;
    public static final long ANN_CUST_266 = 5266;
    public static final long ANN_CUST_267 = 5267;
    public static final long ANN_CUST_268 = 5268;
    public static final long ANN_CUST_269 = 5269;
    public static final long ANN_CUST_270 = 5270;
    public static final long ANN_CUST_271 = 5271;
    public static final long ANN_CUST_272 = 5272;
    public static final long ANN_CUST_273 = 5273;
    public static final long ANN_CUST_274 = 5274;
    public static final long ANN_CUST_275 = 5275;
    public static final long ANN_CUST_276 = 5276;
    public static final long ANN_CUST_277 = 5277;
    public static final long ANN_CUST_278 = 5278;
    public static final long ANN_CUST_279 = 5279;
    public static final long ANN_CUST_280 = 5280;
    public static final long ANN_CUST_281 = 5281;
    public static final long ANN_CUST_282 = 5282;
    public static final long ANN_CUST_283 = 5283;
    public static final long ANN_CUST_284 = 5284;
    public static final long ANN_CUST_285 = 5285;
    public static final long ANN_CUST_286 = 5286;
    public static final long ANN_CUST_287 = 5287;
    public static final long ANN_CUST_288 = 5288;
    public static final long ANN_CUST_289 = 5289;
    public static final long ANN_CUST_290 = 5290;
    public static final long ANN_CUST_291 = 5291;
    public static final long ANN_CUST_292 = 5292;
    public static final long ANN_CUST_293 = 5293;
    public static final long ANN_CUST_294 = 5294;
    public static final long ANN_CUST_295 = 5295;
    public static final long ANN_CUST_296 = 5296;
    public static final long ANN_CUST_297 = 5297;
    public static final long ANN_CUST_298 = 5298;
    public static final long ANN_CUST_299 = 5299;
    /**
     * Every value in the class, up to 5502, lies far below the int limit of 2147483647. A cast to
     * int therefore keeps each value unchanged, for example 5300 stays 5300.
     */
    public static final long ANN_CUST_300 = 5300;
    public static final long ANN_CUST_301 = 5301;
    public static final long ANN_CUST_302 = 5302;
    public static final long ANN_CUST_303 = 5303;
    public static final long ANN_CUST_304 = 5304;
    public static final long ANN_CUST_305 = 5305;
    public static final long ANN_CUST_306 = 5306;
    public static final long ANN_CUST_307 = 5307;
    public static final long ANN_CUST_308 = 5308;
    public static final long ANN_CUST_309 = 5309;
    public static final long ANN_CUST_310 = 5310;
    public static final long ANN_CUST_311 = 5311;
    public static final long ANN_CUST_312 = 5312;
    public static final long ANN_CUST_313 = 5313;
    public static final long ANN_CUST_314 = 5314;
    public static final long ANN_CUST_315 = 5315;
    public static final long ANN_CUST_316 = 5316;
    public static final long ANN_CUST_317 = 5317;
    public static final long ANN_CUST_318 = 5318;
    public static final long ANN_CUST_319 = 5319;
    public static final long ANN_CUST_320 = 5320;
    public static final long ANN_CUST_321 = 5321;
    public static final long ANN_CUST_322 = 5322;
    public static final long ANN_CUST_323 = 5323;
    public static final long ANN_CUST_324 = 5324;
    public static final long ANN_CUST_325 = 5325;
    public static final long ANN_CUST_326 = 5326;
    public static final long ANN_CUST_327 = 5327;
    public static final long ANN_CUST_328 = 5328;
    public static final long ANN_CUST_329 = 5329;
    public static final long ANN_CUST_330 = 5330;
    public static final long ANN_CUST_331 = 5331;
    public static final long ANN_CUST_332 = 5332;
    public static final long ANN_CUST_333 = 5333;
    public static final long ANN_CUST_334 = 5334;
    public static final long ANN_CUST_335 = 5335;
    public static final long ANN_CUST_336 = 5336;
    public static final long ANN_CUST_337 = 5337;
    public static final long ANN_CUST_338 = 5338;
    public static final long ANN_CUST_339 = 5339;
    public static final long ANN_CUST_340 = 5340;
    public static final long ANN_CUST_341 = 5341;
    public static final long ANN_CUST_342 = 5342;
    public static final long ANN_CUST_343 = 5343;
    public static final long ANN_CUST_344 = 5344;
    public static final long ANN_CUST_345 = 5345;
    public static final long ANN_CUST_346 = 5346;
    public static final long ANN_CUST_347 = 5347;
    public static final long ANN_CUST_348 = 5348;
    public static final long ANN_CUST_349 = 5349;
    public static final long ANN_CUST_350 = 5350;
    public static final long ANN_CUST_351 = 5351;
    public static final long ANN_CUST_352 = 5352;
    public static final long ANN_CUST_353 = 5353;
    public static final long ANN_CUST_354 = 5354;
    public static final long ANN_CUST_355 = 5355;
    public static final long ANN_CUST_356 = 5356;
    public static final long ANN_CUST_357 = 5357;
    public static final long ANN_CUST_358 = 5358;
    public static final long ANN_CUST_359 = 5359;
    public static final long ANN_CUST_360 = 5360;
    public static final long ANN_CUST_361 = 5361;
    public static final long ANN_CUST_362 = 5362;
    public static final long ANN_CUST_363 = 5363;
    public static final long ANN_CUST_364 = 5364;
    public static final long ANN_CUST_365 = 5365;
    public static final long ANN_CUST_366 = 5366;
    public static final long ANN_CUST_367 = 5367;
    public static final long ANN_CUST_368 = 5368;
    public static final long ANN_CUST_369 = 5369;
    public static final long ANN_CUST_370 = 5370;
    public static final long ANN_CUST_371 = 5371;
    public static final long ANN_CUST_372 = 5372;
    public static final long ANN_CUST_373 = 5373;
    public static final long ANN_CUST_374 = 5374;
    public static final long ANN_CUST_375 = 5375;
    public static final long ANN_CUST_376 = 5376;
    public static final long ANN_CUST_377 = 5377;
    public static final long ANN_CUST_378 = 5378;
    public static final long ANN_CUST_379 = 5379;
    public static final long ANN_CUST_380 = 5380;
    public static final long ANN_CUST_381 = 5381;
    public static final long ANN_CUST_382 = 5382;
    public static final long ANN_CUST_383 = 5383;
    public static final long ANN_CUST_384 = 5384;
    public static final long ANN_CUST_385 = 5385;
    public static final long ANN_CUST_386 = 5386;
    public static final long ANN_CUST_387 = 5387;
    public static final long ANN_CUST_388 = 5388;
    public static final long ANN_CUST_389 = 5389;
    public static final long ANN_CUST_390 = 5390;
    public static final long ANN_CUST_391 = 5391;
    public static final long ANN_CUST_392 = 5392;
    public static final long ANN_CUST_393 = 5393;
    public static final long ANN_CUST_394 = 5394;
    public static final long ANN_CUST_395 = 5395;
    public static final long ANN_CUST_396 = 5396;
    public static final long ANN_CUST_397 = 5397;
    public static final long ANN_CUST_398 = 5398;
    public static final long ANN_CUST_399 = 5399;
    /**
     * A value v belongs to the custom block exactly when 5001 <= v <= 5502. For example, 5447
     * passes both bounds and maps to index 5447 - 5000 = 447, which is ANN_CUST_447.
     */
    public static final long ANN_CUST_400 = 5400;
    public static final long ANN_CUST_401 = 5401;
    public static final long ANN_CUST_402 = 5402;
    public static final long ANN_CUST_403 = 5403;
    public static final long ANN_CUST_404 = 5404;
    public static final long ANN_CUST_405 = 5405;
    public static final long ANN_CUST_406 = 5406;
    public static final long ANN_CUST_407 = 5407;
    public static final long ANN_CUST_408 = 5408;
    public static final long ANN_CUST_409 = 5409;
    public static final long ANN_CUST_410 = 5410;
    public static final long ANN_CUST_411 = 5411;
    public static final long ANN_CUST_412 = 5412;
    public static final long ANN_CUST_413 = 5413;
    public static final long ANN_CUST_414 = 5414;
    public static final long ANN_CUST_415 = 5415;
    public static final long ANN_CUST_416 = 5416;
    public static final long ANN_CUST_417 = 5417;
    public static final long ANN_CUST_418 = 5418;
    public static final long ANN_CUST_419 = 5419;
    public static final long ANN_CUST_420 = 5420;
    public static final long ANN_CUST_421 = 5421;
    public static final long ANN_CUST_422 = 5422;
    public static final long ANN_CUST_423 = 5423;
    public static final long ANN_CUST_424 = 5424;
    public static final long ANN_CUST_425 = 5425;
    public static final long ANN_CUST_426 = 5426;
    public static final long ANN_CUST_427 = 5427;
    public static final long ANN_CUST_428 = 5428;
    public static final long ANN_CUST_429 = 5429;
    public static final long ANN_CUST_430 = 5430;
    public static final long ANN_CUST_431 = 5431;
    public static final long ANN_CUST_432 = 5432;
    public static final long ANN_CUST_433 = 5433;
    public static final long ANN_CUST_434 = 5434;
    public static final long ANN_CUST_435 = 5435;
    public static final long ANN_CUST_436 = 5436;
    public static final long ANN_CUST_437 = 5437;
    public static final long ANN_CUST_438 = 5438;
    public static final long ANN_CUST_439 = 5439;
    public static final long ANN_CUST_440 = 5440;
    public static final long ANN_CUST_441 = 5441;
    public static final long ANN_CUST_442 = 5442;
    public static final long ANN_CUST_443 = 5443;
    public static final long ANN_CUST_444 = 5444;
    public static final long ANN_CUST_445 = 5445;
    public static final long ANN_CUST_446 = 5446;
    public static final long ANN_CUST_447 = 5447;
    public static final long ANN_CUST_448 = 5448;
    public static final long ANN_CUST_449 = 5449;
    public static final long ANN_CUST_450 = 5450;
    public static final long ANN_CUST_451 = 5451;
    public static final long ANN_CUST_452 = 5452;
    public static final long ANN_CUST_453 = 5453;
    public static final long ANN_CUST_454 = 5454;
    public static final long ANN_CUST_455 = 5455;
    public static final long ANN_CUST_456 = 5456;
    public static final long ANN_CUST_457 = 5457;
    public static final long ANN_CUST_458 = 5458;
    public static final long ANN_CUST_459 = 5459;
    public static final long ANN_CUST_460 = 5460;
    public static final long ANN_CUST_461 = 5461;
    public static final long ANN_CUST_462 = 5462;
    public static final long ANN_CUST_463 = 5463;
    public static final long ANN_CUST_464 = 5464;
    public static final long ANN_CUST_465 = 5465;
    public static final long ANN_CUST_466 = 5466;
    public static final long ANN_CUST_467 = 5467;
    public static final long ANN_CUST_468 = 5468;
    public static final long ANN_CUST_469 = 5469;
    public static final long ANN_CUST_470 = 5470;
    public static final long ANN_CUST_471 = 5471;
    public static final long ANN_CUST_472 = 5472;
    public static final long ANN_CUST_473 = 5473;
    public static final long ANN_CUST_474 = 5474;
    public static final long ANN_CUST_475 = 5475;
    public static final long ANN_CUST_476 = 5476;
    public static final long ANN_CUST_477 = 5477;
    public static final long ANN_CUST_478 = 5478;
    public static final long ANN_CUST_479 = 5479;
    public static final long ANN_CUST_480 = 5480;
    public static final long ANN_CUST_481 = 5481;
    public static final long ANN_CUST_482 = 5482;
    public static final long ANN_CUST_483 = 5483;
    public static final long ANN_CUST_484 = 5484;
    public static final long ANN_CUST_485 = 5485;
    public static final long ANN_CUST_486 = 5486;
    public static final long ANN_CUST_487 = 5487;
    public static final long ANN_CUST_488 = 5488;
    public static final long ANN_CUST_489 = 5489;
    public static final long ANN_CUST_490 = 5490;
    public static final long ANN_CUST_491 = 5491;
    public static final long ANN_CUST_492 = 5492;
    public static final long ANN_CUST_493 = 5493;
    public static final long ANN_CUST_494 = 5494;
    public static final long ANN_CUST_495 = 5495;
    public static final long ANN_CUST_496 = 5496;
    public static final long ANN_CUST_497 = 5497;
    public static final long ANN_CUST_498 = 5498;
    public static final long ANN_CUST_499 = 5499;
    /**
     * ANN_CUST_500 is 5500, and only two fields follow it.
     */
    public static final long ANN_CUST_500 = 5500;
    public static final long ANN_CUST_501 = 5501;
    /**
     * ANN_CUST_502 (5502) is the highest value in the class. The custom block therefore spans 5502
     * - 5001 + 1 = 502 values: 500 with ANN_CUST names and 2 with sample names. No field here
     * matches a value above 5502, or any value from 138 to 5000.
     */
    public static final long ANN_CUST_502 = 5502;
}

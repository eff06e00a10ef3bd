/*
 * Gives each named action a fixed long number, held in a public static field of a final class that
 * has no methods, so callers only read values such as ACTION_READ_PHONE, which is 71. Most actions
 * come as a READ and an UPDATE constant that share a suffix and hold two adjacent numbers. A few
 * single constants, such as ACTION_USE_AXL_API at 201, sit between the pairs. Each value is higher
 * than the one declared before it, from 1 up to 1012, so no two fields share a number and a code
 * maps back to one field name. The fields lack final, so Java does not treat them as compile-time
 * constants; callers read each field at run time once the class is initialized.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Declaration order is also numeric order, because every value here exceeds the one above it.
 * Suffix order is a different thing, as later blocks show. To place a new value, find the
 * neighbouring numbers rather than the neighbouring suffix, and keep it above every value already
 * declared if that order is to hold.
 */
public final class TypeResourceAction {
	/**
	 * In this first group the names end in words. READ takes an odd number and UPDATE takes the
	 * even number after it, so ACTION_READ_AAR is 1 and ACTION_UPDATE_AAR is 2. This odd-then-even
	 * layout holds for every pair in the group through ACTION_UPDATE_VOICEMAIL at 120, because
	 * every gap in the group spans an even count of numbers.
	 */
	public static long ACTION_READ_AAR = 1;
	public static long ACTION_UPDATE_AAR = 2;
	public static long ACTION_READ_ANN = 3;
	public static long ACTION_UPDATE_ANN = 4;
	public static long ACTION_READ_DIAL_RULE = 5;
	public static long ACTION_UPDATE_DIAL_RULE = 6;
	public static long ACTION_READ_CM = 7;
	public static long ACTION_UPDATE_CM = 8;
	public static long ACTION_READ_CM_GROUP = 9;
	public static long ACTION_UPDATE_CM_GROUP = 10;
	public static long ACTION_READ_CALL_PARK = 11;
	public static long ACTION_UPDATE_CALL_PARK = 12;
	public static long ACTION_READ_CALL_PICKUP = 13;
	public static long ACTION_UPDATE_CALL_PICKUP = 14;
	/**
	 * No constant here holds 15 through 20. The count resumes at 21 with READ still odd, so
	 * ACTION_READ_IPMA_WIZARD is 21 and its UPDATE partner is 22.
	 */
	public static long ACTION_READ_IPMA_WIZARD = 21;
	public static long ACTION_UPDATE_IPMA_WIZARD = 22;
	public static long ACTION_READ_CONF_BRIDGE = 23;
	public static long ACTION_UPDATE_CONF_BRIDGE = 24;
	public static long ACTION_READ_CSS = 25;
	public static long ACTION_UPDATE_CSS = 26;
	public static long ACTION_READ_CTI_ROUTEPOINT = 27;
	public static long ACTION_UPDATE_CTI_ROUTEPOINT = 28;
	public static long ACTION_READ_DATETIME_GROUP = 29;
	public static long ACTION_UPDATE_DATETIME_GROUP = 30;
	public static long ACTION_READ_DEF_DEV_PROFILE = 31;
	public static long ACTION_UPDATE_DEF_DEV_PROFILE = 32;
	public static long ACTION_READ_DEV_DEFAULT = 33;
	public static long ACTION_UPDATE_DEV_DEFAULT = 34;
	public static long ACTION_READ_DEV_POOL = 35;
	public static long ACTION_UPDATE_DEV_POOL = 36;
	public static long ACTION_READ_DEV_PROFILE = 37;
	public static long ACTION_UPDATE_DEV_PROFILE = 38;
	/**
	 * No constant holds 39 or 40, so ACTION_READ_DN starts at 41 rather than 39, right after
	 * ACTION_UPDATE_DEV_PROFILE at 38.
	 */
	public static long ACTION_READ_DN = 41;
	public static long ACTION_UPDATE_DN = 42;
	public static long ACTION_READ_FIRMWARE_LOAD = 43;
	public static long ACTION_UPDATE_FIRMWARE_LOAD = 44;
	public static long ACTION_READ_GATEKEEPER = 45;
	public static long ACTION_UPDATE_GATEKEEPER = 46;
	public static long ACTION_READ_GATEWAY = 47;
	public static long ACTION_UPDATE_GATEWAY = 48;
	/**
	 * No constant holds 49 or 50. ACTION_READ_LINEGROUP therefore takes 51, two numbers past
	 * ACTION_UPDATE_GATEWAY at 48.
	 */
	public static long ACTION_READ_LINEGROUP = 51;
	public static long ACTION_UPDATE_LINEGROUP = 52;
	public static long ACTION_READ_LOCATION = 53;
	public static long ACTION_UPDATE_LOCATION = 54;
	public static long ACTION_READ_MEETME = 55;
	public static long ACTION_UPDATE_MEETME = 56;
	public static long ACTION_READ_MESSAGE_WAITING = 57;
	public static long ACTION_UPDATE_MESSAGE_WAITING = 58;
	public static long ACTION_READ_AUD_SOURCE = 59;
	public static long ACTION_UPDATE_AUD_SOURCE = 60;
	public static long ACTION_READ_MOH_SERVER = 61;
	public static long ACTION_UPDATE_MOH_SERVER = 62;
	public static long ACTION_READ_MRG = 63;
	public static long ACTION_UPDATE_MRG = 64;
	public static long ACTION_READ_MRGL = 65;
	public static long ACTION_UPDATE_MRGL = 66;
	public static long ACTION_READ_MTP = 67;
	public static long ACTION_UPDATE_MTP = 68;
	public static long ACTION_READ_PARTITION = 69;
	public static long ACTION_UPDATE_PARTITION = 70;
	/**
	 * The pairs from 51 through 76 run without a gap, so ACTION_READ_PHONE at 71 and
	 * ACTION_UPDATE_PHONE at 72 sit between the PARTITION pair at 69 and 70 and the PHONE_SERVICES
	 * pair at 73 and 74.
	 */
	public static long ACTION_READ_PHONE = 71;
	public static long ACTION_UPDATE_PHONE = 72;
	public static long ACTION_READ_PHONE_SERVICES = 73;
	public static long ACTION_UPDATE_PHONE_SERVICES = 74;
	public static long ACTION_READ_PHONE_TEMPLATE = 75;
	public static long ACTION_UPDATE_PHONE_TEMPLATE = 76;
	/**
	 * No constant holds 77 or 78. ACTION_READ_PLUGINS takes 79, and the REGION and ROUTE_FILTER
	 * pairs follow at 81 and 83.
	 */
	public static long ACTION_READ_PLUGINS = 79;
	public static long ACTION_UPDATE_PLUGINS = 80;
	public static long ACTION_READ_REGION = 81;
	public static long ACTION_UPDATE_REGION = 82;
	public static long ACTION_READ_ROUTE_FILTER = 83;
	public static long ACTION_UPDATE_ROUTE_FILTER = 84;
	public static long ACTION_READ_ROUTEGROUP = 85;
	public static long ACTION_UPDATE_ROUTEGROUP = 86;
	/**
	 * No constant holds 87 or 88 either, so ACTION_READ_ROUTE_PATTERN is 89 and
	 * ACTION_UPDATE_ROUTE_PATTERN is 90.
	 */
	public static long ACTION_READ_ROUTE_PATTERN = 89;
	public static long ACTION_UPDATE_ROUTE_PATTERN = 90;
	public static long ACTION_READ_ROUTE_PLAN_REPORT = 91;
	public static long ACTION_UPDATE_ROUTE_PLAN_REPORT = 92;
	/**
	 * No constant holds 93 or 94. ACTION_READ_SERVER resumes at 95, and from there the pairs run
	 * without a break up to 126.
	 */
	public static long ACTION_READ_SERVER = 95;
	public static long ACTION_UPDATE_SERVER = 96;
	public static long ACTION_READ_SERVICE_PARAM = 97;
	public static long ACTION_UPDATE_SERVICE_PARAM = 98;
	public static long ACTION_READ_SOFTKEY_TEMPLATE = 99;
	public static long ACTION_UPDATE_SOFTKEY_TEMPLATE = 100;
	public static long ACTION_READ_SRST = 101;
	public static long ACTION_UPDATE_SRST = 102;
	public static long ACTION_READ_TRANSCODER = 103;
	public static long ACTION_UPDATE_TRANSCODER = 104;
	public static long ACTION_READ_TRANS_PATTERN = 105;
	public static long ACTION_UPDATE_TRANS_PATTERN = 106;
	public static long ACTION_READ_TRUNK = 107;
	public static long ACTION_UPDATE_TRUNK = 108;
	public static long ACTION_READ_USERS = 109;
	public static long ACTION_UPDATE_USERS = 110;
	public static long ACTION_READ_VM_PILOT = 111;
	public static long ACTION_UPDATE_VM_PILOT = 112;
	public static long ACTION_READ_VM_PORT = 113;
	public static long ACTION_UPDATE_VM_PORT = 114;
	public static long ACTION_READ_VM_PORT_WIZARD = 115;
	public static long ACTION_UPDATE_VM_PORT_WIZARD = 116;
	public static long ACTION_READ_VM_PROFILE = 117;
	public static long ACTION_UPDATE_VM_PROFILE = 118;
	public static long ACTION_READ_VOICEMAIL = 119;
	public static long ACTION_UPDATE_VOICEMAIL = 120;
	/**
	 * From here the names end in a number instead of a word, and that number is not the value. For
	 * suffixes 61 through 91 the READ value is twice the suffix minus one, so ACTION_READ_61 is
	 * 2*61-1 = 121, and UPDATE adds one more to give 122.
	 */
	public static long ACTION_READ_61 = 121; //ctiRoutePoint
	public static long ACTION_UPDATE_61 = 122;
	public static long ACTION_READ_62 = 123;
	public static long ACTION_UPDATE_62 = 124;
	public static long ACTION_READ_63 = 125;
	public static long ACTION_UPDATE_63 = 126;
	/**
	 * No constant holds 127 through 134. That jump matches the suffix moving from 63 to 68, since
	 * 2*68-1 = 135, the value of ACTION_READ_68.
	 */
	public static long ACTION_READ_68 = 135;
	public static long ACTION_UPDATE_68 = 136;
	public static long ACTION_READ_69 = 137;
	public static long ACTION_UPDATE_69 = 138;
	public static long ACTION_READ_70 = 139;
	public static long ACTION_UPDATE_70 = 140;
	public static long ACTION_READ_71 = 141;
	public static long ACTION_UPDATE_71 = 142;
	/**
	 * No constant holds 143 or 144. Suffix 73 follows the 2n-1 rule as 2*73-1 = 145, the same as
	 * the jump past the unused suffix 72.
	 */
	public static long ACTION_READ_73 = 145;
	public static long ACTION_UPDATE_73 = 146;
	/**
	 * No constant holds 147 through 150. Suffix 76 lands on 2*76-1 = 151, and suffixes 76 through
	 * 89 then follow each other without a gap.
	 */
	public static long ACTION_READ_76 = 151;
	public static long ACTION_UPDATE_76 = 152;
	public static long ACTION_READ_77 = 153; //linegroup
	public static long ACTION_UPDATE_77 = 154;
	public static long ACTION_READ_78 = 155; //locatin
	public static long ACTION_UPDATE_78 = 156;
	public static long ACTION_READ_79 = 157;
	public static long ACTION_UPDATE_79 = 158;
	public static long ACTION_READ_80 = 159;
	public static long ACTION_UPDATE_80 = 160;
	public static long ACTION_READ_81 = 161;
	public static long ACTION_UPDATE_81 = 162;
	public static long ACTION_READ_82 = 163;
	public static long ACTION_UPDATE_82 = 164;
	public static long ACTION_READ_83 = 165;
	public static long ACTION_UPDATE_83 = 166;
	public static long ACTION_READ_84 = 167;
	public static long ACTION_UPDATE_84 = 168;
	public static long ACTION_READ_85 = 169;
	public static long ACTION_UPDATE_85 = 170;
	public static long ACTION_READ_86 = 171;
	public static long ACTION_UPDATE_86 = 172;
	public static long ACTION_READ_87 = 173;
	public static long ACTION_UPDATE_87 = 174;
	public static long ACTION_READ_88 = 175;
	public static long ACTION_UPDATE_88 = 176;
	public static long ACTION_READ_89 = 177;
	public static long ACTION_UPDATE_89 = 178;
	/**
	 * No constant holds 179 or 180. Suffix 91 gives 2*91-1 = 181, the last pair for which the 2n-1
	 * rule holds.
	 */
	public static long ACTION_READ_91 = 181;
	public static long ACTION_UPDATE_91 = 182;
	/**
	 * Four single constants named ACTION_CTI_... take 183 through 186 and have no READ or UPDATE
	 * partner. They push the later pairs forward, so the 2n-1 rule stops here: ACTION_READ_97 is
	 * 187, not 2*97-1 = 193.
	 */
	public static long ACTION_CTI_ENABLED = 183;
	public static long ACTION_CTI_ALLOW_MOD = 184;
	public static long ACTION_CTI_ALLOW_CP_RETRIEVAL = 185;
	public static long ACTION_CTI_ALLOW_CTL_ALL = 186;
	public static long ACTION_READ_97 = 187;
	public static long ACTION_UPDATE_97 = 188;
	public static long ACTION_READ_98 = 189;
	public static long ACTION_UPDATE_98 = 190;
	/**
	 * Suffix 100 is declared before 99 and holds the lower pair, 191 and 192, while suffix 99 gets
	 * 193 and 194. Sorting these by suffix would not sort them by value.
	 */
	public static long ACTION_READ_100 = 191;
	public static long ACTION_UPDATE_100 = 192;
	public static long ACTION_READ_99 = 193;
	public static long ACTION_UPDATE_99 = 194;
	/**
	 * Suffixes 101 through 103 take 195 through 200 in order, with READ still odd. That parity
	 * ends at the single constant that comes next.
	 */
	public static long ACTION_READ_101 = 195; //SRST
	public static long ACTION_UPDATE_101 = 196;
	public static long ACTION_READ_102 = 197;
	public static long ACTION_UPDATE_102 = 198;
	public static long ACTION_READ_103 = 199;
	public static long ACTION_UPDATE_103 = 200;
	/**
	 * ACTION_USE_AXL_API holds 201 alone, which moves the next pair onto an even READ:
	 * ACTION_READ_104 is 202 and ACTION_UPDATE_104 is 203. For suffixes 104 through 126 the READ
	 * value is twice the suffix minus six, for example 2*126-6 = 246.
	 */
	public static long ACTION_USE_AXL_API = 201;
	public static long ACTION_READ_104 = 202;
	public static long ACTION_UPDATE_104 = 203;
	public static long ACTION_READ_105 = 204;
	public static long ACTION_UPDATE_105 = 205;
	public static long ACTION_READ_106 = 206;
	public static long ACTION_UPDATE_106 = 207;
	public static long ACTION_READ_107 = 208;
	public static long ACTION_UPDATE_107 = 209;
	public static long ACTION_READ_108 = 210;
	public static long ACTION_UPDATE_108 = 211;
	public static long ACTION_READ_109 = 212;
	public static long ACTION_UPDATE_109 = 213;
	public static long ACTION_READ_110 = 214;
	public static long ACTION_UPDATE_110 = 215;
	public static long ACTION_READ_111 = 216;
	public static long ACTION_UPDATE_111 = 217;
	public static long ACTION_READ_112 = 218;
	public static long ACTION_UPDATE_112 = 219;
	public static long ACTION_READ_113 = 220;
	public static long ACTION_UPDATE_113 = 221;
	public static long ACTION_READ_114 = 222;
	public static long ACTION_UPDATE_114 = 223;
	public static long ACTION_READ_115 = 224;
	public static long ACTION_UPDATE_115 = 225;
	public static long ACTION_READ_116 = 226;
	public static long ACTION_UPDATE_116 = 227;
	public static long ACTION_READ_117 = 228;
	public static long ACTION_UPDATE_117 = 229;
	public static long ACTION_READ_118 = 230;
	public static long ACTION_UPDATE_118 = 231;
	public static long ACTION_READ_119 = 232;
	public static long ACTION_UPDATE_119 = 233;
	public static long ACTION_READ_120 = 234;
	public static long ACTION_UPDATE_120 = 235;
	public static long ACTION_READ_121 = 236;
	public static long ACTION_UPDATE_121 = 237;
	public static long ACTION_READ_122 = 238;
	public static long ACTION_UPDATE_122 = 239;
	public static long ACTION_READ_123 = 240;
	public static long ACTION_UPDATE_123 = 241;
	/**
	 * Within the 2n-6 run, suffix 124 gives 2*124-6 = 242. An UPDATE value here is therefore
	 * even-plus-one, which means odd, and that is the reverse of the first group.
	 */
	public static long ACTION_READ_124 = 242; //phone
	public static long ACTION_UPDATE_124 = 243;
	public static long ACTION_READ_125 = 244;
	public static long ACTION_UPDATE_125 = 245;
	public static long ACTION_READ_126 = 246;
	public static long ACTION_UPDATE_126 = 247;
	/**
	 * No constant holds 248 through 255. Suffix 136 takes 256 and 257, not 2*136-6 = 266, so the
	 * 2n-6 rule ends at suffix 126.
	 */
	public static long ACTION_READ_136 = 256;
	public static long ACTION_UPDATE_136 = 257;
	/**
	 * No constant holds 258 through 267. ACTION_READ_137 continues at 268, with its UPDATE partner
	 * at 269, and READ is still declared first.
	 */
	public static long ACTION_READ_137 = 268;
	public static long ACTION_UPDATE_137 = 269;
	/**
	 * From suffix 138 the order inside each pair flips: UPDATE is declared first and takes the
	 * even number, and READ takes the odd number after it. So ACTION_UPDATE_138 is 270 and
	 * ACTION_READ_138 is 271. Code that takes the lower number of a pair as the READ code would
	 * get the UPDATE code for these pairs, through suffix 159.
	 */
	public static long ACTION_UPDATE_138 = 270;
	public static long ACTION_READ_138 = 271;
	public static long ACTION_UPDATE_139 = 272;
	public static long ACTION_READ_139 = 273;
	/**
	 * Suffixes 143 and 144 hold 274 through 277, below suffix 140, which comes next at 278 and
	 * 279. Values still rise in declared order even though the suffixes fall.
	 */
	public static long ACTION_UPDATE_143 = 274;
	public static long ACTION_READ_143 = 275;
	public static long ACTION_UPDATE_144 = 276;
	public static long ACTION_READ_144 = 277;
	public static long ACTION_UPDATE_140 = 278;
	public static long ACTION_READ_140 = 279;
	public static long ACTION_UPDATE_145 = 280;
	public static long ACTION_READ_145 = 281;
	public static long ACTION_UPDATE_148 = 282;
	public static long ACTION_READ_148 = 283;
	public static long ACTION_UPDATE_149 = 284;
	public static long ACTION_READ_149 = 285;
	public static long ACTION_UPDATE_150 = 286;
	public static long ACTION_READ_150 = 287;
	public static long ACTION_UPDATE_151 = 288;
	public static long ACTION_READ_151 = 289;
	public static long ACTION_UPDATE_152 = 290;
	public static long ACTION_READ_152 = 291;
	public static long ACTION_UPDATE_159 = 292;
	public static long ACTION_READ_159 = 293;
	/**
	 * ACTION_ALLOW_160 holds 294 alone, with no READ or UPDATE partner. It closes the run of
	 * UPDATE-first pairs that ended at 293.
	 */
	public static long ACTION_ALLOW_160 = 294;
	/**
	 * No constant holds 295 or 296. Two single ACTION_CTI_... constants take 297 and 298, and
	 * after them pairs go back to READ first with an odd value, so ACTION_READ_164 is 299.
	 */
	public static long ACTION_CTI_SECURITY_ENABLED = 297;
	public static long ACTION_CTI_SRTP_DIST = 298;
	public static long ACTION_READ_164 = 299;
	public static long ACTION_UPDATE_164 = 300;
	public static long ACTION_READ_165 = 301;
	public static long ACTION_UPDATE_165 = 302;
	public static long ACTION_READ_166 = 303;
	public static long ACTION_UPDATE_166 = 304;
	public static long ACTION_READ_167 = 305;
	public static long ACTION_UPDATE_167 = 306;
	public static long ACTION_READ_168 = 307;
	public static long ACTION_UPDATE_168 = 308;
	public static long ACTION_READ_169 = 309;
	public static long ACTION_UPDATE_169 = 310;
	/**
	 * Suffixes 164 through 173 run without a gap from 299 to 318, so the READ value there is twice
	 * the suffix minus 29, for example 2*170-29 = 311.
	 */
	public static long ACTION_READ_170 = 311;
	public static long ACTION_UPDATE_170 = 312;
	public static long ACTION_READ_171 = 313;
	public static long ACTION_UPDATE_171 = 314;
	public static long ACTION_READ_172 = 315;
	public static long ACTION_UPDATE_172 = 316;
	public static long ACTION_READ_173 = 317;
	public static long ACTION_UPDATE_173 = 318;
	/**
	 * Suffix 142 comes after 173 and takes 319, so a smaller suffix can hold a larger value. After
	 * it, suffixes 147 and 153 hold 323 and 325, and no constant holds 321 or 322.
	 */
	public static long ACTION_READ_142 = 319;
	public static long ACTION_UPDATE_142 = 320;
	public static long ACTION_READ_147 = 323;
	public static long ACTION_UPDATE_147 = 324;
	public static long ACTION_READ_153 = 325;
	public static long ACTION_UPDATE_153 = 326;
	/**
	 * No constant holds 327 or 328, so suffix 157 takes 329 and 330. No constant holds 331 or 332
	 * either, so suffix 161 starts at 333.
	 */
	public static long ACTION_READ_157 = 329;
	public static long ACTION_UPDATE_157 = 330;
	public static long ACTION_READ_161 = 333;
	public static long ACTION_UPDATE_161 = 334;
	public static long ACTION_READ_162 = 335;
	public static long ACTION_UPDATE_162 = 336;
	/**
	 * Suffixes 174, 155 and 156 hold 337 through 342 in declared order, not suffix order.
	 * ACTION_READ_174 therefore sits below ACTION_READ_155.
	 */
	public static long ACTION_READ_174 = 337;
	public static long ACTION_UPDATE_174 = 338;
	public static long ACTION_READ_155 = 339;
	public static long ACTION_UPDATE_155 = 340;
	public static long ACTION_READ_156 = 341;
	public static long ACTION_UPDATE_156 = 342;
	/**
	 * No constant holds 343 or 344. ACTION_READ_178 takes 345, and suffixes 175 and 176 follow at
	 * 347 and 349.
	 */
	public static long ACTION_READ_178 = 345;
	public static long ACTION_UPDATE_178 = 346;
	public static long ACTION_READ_175 = 347;
	public static long ACTION_UPDATE_175 = 348;
	public static long ACTION_READ_176 = 349;
	public static long ACTION_UPDATE_176 = 350;
	public static long ACTION_READ_179 = 351;
	public static long ACTION_UPDATE_179 = 352;
	public static long ACTION_READ_180 = 353;
	public static long ACTION_UPDATE_180 = 354;
	public static long ACTION_READ_181 = 355; //TCTI
	public static long ACTION_UPDATE_181 = 356;
	/**
	 * No constant holds 357 or 358. From ACTION_READ_183 at 359, the values run without any gap
	 * through 556, with READ odd and UPDATE even in every pair. This holds even where the suffix
	 * jumps from 183 to 190.
	 */
	public static long ACTION_READ_183 = 359;
	public static long ACTION_UPDATE_183 = 360;
	/**
	 * For suffixes 190 through 237 the READ value is twice the suffix minus 19, for example
	 * 2*200-19 = 381 for ACTION_READ_200 and 2*237-19 = 455 for ACTION_READ_237.
	 */
	public static long ACTION_READ_190 = 361;
	public static long ACTION_UPDATE_190 = 362;
	public static long ACTION_READ_191 = 363;
	public static long ACTION_UPDATE_191 = 364;
	public static long ACTION_READ_192 = 365;
	public static long ACTION_UPDATE_192 = 366;
	public static long ACTION_READ_193 = 367;
	public static long ACTION_UPDATE_193 = 368;
	public static long ACTION_READ_194 = 369;
	public static long ACTION_UPDATE_194 = 370;
	public static long ACTION_READ_195 = 371;
	public static long ACTION_UPDATE_195 = 372;
	public static long ACTION_READ_196 = 373;
	public static long ACTION_UPDATE_196 = 374;
	public static long ACTION_READ_197 = 375;
	public static long ACTION_UPDATE_197 = 376;
	public static long ACTION_READ_198 = 377;
	public static long ACTION_UPDATE_198 = 378;
	public static long ACTION_READ_199 = 379;
	public static long ACTION_UPDATE_199 = 380;
	public static long ACTION_READ_200 = 381;
	public static long ACTION_UPDATE_200 = 382;
	public static long ACTION_READ_201 = 383;
	public static long ACTION_UPDATE_201 = 384;
	public static long ACTION_READ_202 = 385;
	public static long ACTION_UPDATE_202 = 386;
	public static long ACTION_READ_203 = 387;
	public static long ACTION_UPDATE_203 = 388;
	public static long ACTION_READ_204 = 389;
	public static long ACTION_UPDATE_204 = 390;
	public static long ACTION_READ_205 = 391;
	public static long ACTION_UPDATE_205 = 392;
	public static long ACTION_READ_206 = 393;
	public static long ACTION_UPDATE_206 = 394;
	public static long ACTION_READ_207 = 395;
	public static long ACTION_UPDATE_207 = 396;
	public static long ACTION_READ_208 = 397;
	public static long ACTION_UPDATE_208 = 398;
	public static long ACTION_READ_209 = 399;
	public static long ACTION_UPDATE_209 = 400;
	public static long ACTION_READ_210 = 401;
	public static long ACTION_UPDATE_210 = 402;
	public static long ACTION_READ_211 = 403;
	public static long ACTION_UPDATE_211 = 404;
	public static long ACTION_READ_212 = 405;
	public static long ACTION_UPDATE_212 = 406;
	public static long ACTION_READ_213 = 407;
	public static long ACTION_UPDATE_213 = 408;
	public static long ACTION_READ_214 = 409;
	public static long ACTION_UPDATE_214 = 410;
	public static long ACTION_READ_215 = 411;
	public static long ACTION_UPDATE_215 = 412;
	public static long ACTION_READ_216 = 413;
	public static long ACTION_UPDATE_216 = 414;
	public static long ACTION_READ_217 = 415;
	public static long ACTION_UPDATE_217 = 416;
	public static long ACTION_READ_218 = 417;
	public static long ACTION_UPDATE_218 = 418;
	public static long ACTION_READ_219 = 419;
	public static long ACTION_UPDATE_219 = 420;
	public static long ACTION_READ_220 = 421;
	public static long ACTION_UPDATE_220 = 422;
	public static long ACTION_READ_221 = 423;
	public static long ACTION_UPDATE_221 = 424;
	public static long ACTION_READ_222 = 425;
	public static long ACTION_UPDATE_222 = 426;
	public static long ACTION_READ_223 = 427;
	public static long ACTION_UPDATE_223 = 428;
	public static long ACTION_READ_224 = 429;
	public static long ACTION_UPDATE_224 = 430;
	public static long ACTION_READ_225 = 431;
	public static long ACTION_UPDATE_225 = 432;
	public static long ACTION_READ_226 = 433;
	public static long ACTION_UPDATE_226 = 434;
	public static long ACTION_READ_227 = 435;
	public static long ACTION_UPDATE_227 = 436;
	public static long ACTION_READ_228 = 437;
	public static long ACTION_UPDATE_228 = 438;
	public static long ACTION_READ_229 = 439;
	public static long ACTION_UPDATE_229 = 440;
	public static long ACTION_READ_230 = 441;
	public static long ACTION_UPDATE_230 = 442;
	public static long ACTION_READ_231 = 443;
	public static long ACTION_UPDATE_231 = 444;
	public static long ACTION_READ_232 = 445;
	public static long ACTION_UPDATE_232 = 446;
	public static long ACTION_READ_233 = 447;
	public static long ACTION_UPDATE_233 = 448;
	public static long ACTION_READ_234 = 449;
	public static long ACTION_UPDATE_234 = 450;
	public static long ACTION_READ_235 = 451;
	/**
	 * ACTION_UPDATE_235 still follows its READ partner by one, 451 then 452, like the rest of this
	 * run.
	 */
	public static long ACTION_UPDATE_235= 452;
	public static long ACTION_READ_236 = 453;
	public static long ACTION_UPDATE_236 = 454;
	public static long ACTION_READ_237 = 455;
	public static long ACTION_UPDATE_237 = 456;
	/**
	 * Suffix 241 follows 237 directly at 457, so the jump in suffix leaves no unused number
	 * between them. The 2n-19 rule stops here, because 2*241-19 would be 463.
	 */
	public static long ACTION_READ_241 = 457;
	public static long ACTION_UPDATE_241 = 458;
	public static long ACTION_READ_242 = 459;
	public static long ACTION_UPDATE_242 = 460;
	public static long ACTION_READ_243 = 461;
	public static long ACTION_UPDATE_243 = 462;
	public static long ACTION_READ_244 = 463;
	public static long ACTION_UPDATE_244 = 464;
	public static long ACTION_READ_245 = 465;
	public static long ACTION_UPDATE_245 = 466;
	public static long ACTION_READ_246 = 467;
	public static long ACTION_UPDATE_246 = 468;
	public static long ACTION_READ_247 = 469;
	public static long ACTION_UPDATE_247 = 470;
	public static long ACTION_READ_248 = 471;
	public static long ACTION_UPDATE_248 = 472;
	/**
	 * Suffix 258 comes before 251 in value, holding 473 and 474, as a later-declared smaller
	 * suffix did at 142.
	 */
	public static long ACTION_READ_258 = 473;
	public static long ACTION_UPDATE_258 = 474;

	/**
	 * Two single constants take 475 and 476. They are an even count, so the next READ is odd
	 * again, at 477.
	 */
	public static long ACTION_CTI_ALLOW_MONITORING = 475;
	public static long ACTION_CTI_ALLOW_RECORDING = 476;

	public static long ACTION_READ_251 = 477; //advanced dynamic dial
	/**
	 * For suffixes 251 through 255 the UPDATE partner is named ACTION_UPDATEl_ followed by the
	 * suffix, so a caller must use that exact name. Each still holds its READ value plus one, for
	 * example 477 and 478.
	 */
	public static long ACTION_UPDATEl_251 = 478;
	public static long ACTION_READ_252 = 479;
	public static long ACTION_UPDATEl_252 = 480;
	public static long ACTION_READ_253 = 481;
	public static long ACTION_UPDATEl_253 = 482;
	public static long ACTION_READ_254 = 483;
	public static long ACTION_UPDATEl_254 = 484;
	public static long ACTION_READ_255 = 485;
	public static long ACTION_UPDATEl_255 = 486;
	/**
	 * Suffix 259 sits between 255 and 256 and holds 487 and 488. Suffixes 256 and 257 then take
	 * 489 and 491.
	 */
	public static long ACTION_READ_259 = 487;
	public static long ACTION_UPDATE_259 = 488;
	public static long ACTION_READ_256 = 489;
	public static long ACTION_UPDATE_256 = 490;
	public static long ACTION_READ_257 = 491;
	public static long ACTION_UPDATE_257 = 492;
	public static long ACTION_READ_260 = 493;
	public static long ACTION_UPDATE_260 = 494;
	public static long ACTION_READ_261 = 495;
	public static long ACTION_UPDATE_261 = 496;
	public static long ACTION_READ_262 = 497; //SDT Route GROUP
	public static long ACTION_UPDATE_262 = 498;
	public static long ACTION_READ_263 = 499;
	public static long ACTION_UPDATE_263 = 500;
	public static long ACTION_READ_264 = 501; //Lang preferences
	public static long ACTION_UPDATE_264 = 502;
	public static long ACTION_READ_265 = 503; //voice messaging ports
	public static long ACTION_UPDATE_265 = 504;
	public static long ACTION_READ_267 = 505; //Sip profile
	public static long ACTION_UPDATE_267 = 506;
	public static long ACTION_READ_268 = 507; //misc sip profile
	public static long ACTION_UPDATE_268 = 508;
	/**
	 * Suffix 266 is declared after 267 and 268 and holds 509, higher than both of them. Numeric
	 * order follows the declarations, not the suffixes.
	 */
	public static long ACTION_READ_266 = 509; //voiuce ports
	public static long ACTION_UPDATE_266 = 510;
	public static long ACTION_READ_269 = 511; //sip realm
	public static long ACTION_UPDATE_269 = 512;
	public static long ACTION_READ_270 = 513; //sip trunk
	public static long ACTION_UPDATE_270 = 514;
	public static long ACTION_READ_271 = 515; //sot softkey template
	public static long ACTION_UPDATE_271 = 516;
	public static long ACTION_READ_272 = 517;
	public static long ACTION_UPDATE_272 = 518;
	/**
	 * Suffixes 273 through 276 take four adjacent pairs, 519 through 526. Each has its own value
	 * even though the text beside them reads alike.
	 */
	public static long ACTION_READ_273 = 519; //sdt route list
	public static long ACTION_UPDATE_273 = 520;
	public static long ACTION_READ_274 = 521; //sdt route list
	public static long ACTION_UPDATE_274 = 522;
	public static long ACTION_READ_275 = 523; //sdt route list
	public static long ACTION_UPDATE_275 = 524;
	public static long ACTION_READ_276 = 525; //sdt route list
	public static long ACTION_UPDATE_276 = 526;
	public static long ACTION_READ_277 = 527; //call park dn
	public static long ACTION_UPDATE_277 = 528;
	public static long ACTION_READ_278 = 529; //Endusers
	public static long ACTION_UPDATE_278 = 530;
	public static long ACTION_READ_279 = 531; //SER operator
	public static long ACTION_UPDATE_279 = 532;
	public static long ACTION_READ_280 = 533;
	public static long ACTION_UPDATE_280 = 534;
	public static long ACTION_READ_281 = 535; //SER nation predot
	public static long ACTION_UPDATE_281 = 536;
	public static long ACTION_READ_282 = 537;
	public static long ACTION_UPDATE_282 = 538;
	public static long ACTION_READ_283 = 539;
	public static long ACTION_UPDATE_283 = 540;
	public static long ACTION_READ_284 = 541;
	public static long ACTION_UPDATE_284 = 542;
	public static long ACTION_READ_285 = 543; //SER publicip
	public static long ACTION_UPDATE_285 = 544;
	public static long ACTION_READ_286 = 545; //ser forward table
	public static long ACTION_UPDATE_286 = 546;
	public static long ACTION_READ_287 = 547;
	public static long ACTION_UPDATE_287 = 548;
	public static long ACTION_READ_288 = 549; //SER sched dept list
	public static long ACTION_UPDATE_288 = 550;
	public static long ACTION_READ_289 = 551; //ADA rule
	public static long ACTION_UPDATE_289 = 552;
	public static long ACTION_READ_290 = 553; //SER go fwd
	public static long ACTION_UPDATE_290 = 554;
	public static long ACTION_READ_291 = 555; //SER sched
	public static long ACTION_UPDATE_291 = 556;
	/**
	 * No constant holds 557 through 564. Suffix 296 takes 565 and 566.
	 */
	public static long ACTION_READ_296 = 565; //ALert ACD SU Def
	public static long ACTION_UPDATE_296 = 566;
	/**
	 * No constant holds 567 through 572. Suffixes 300, 301 and 302 fill 573 through 578 without a
	 * gap.
	 */
	public static long ACTION_READ_300 = 573; //ApplServer
	public static long ACTION_UPDATE_300 = 574;
	public static long ACTION_READ_301 = 575; //ccqrsu
	public static long ACTION_UPDATE_301 = 576;
	public static long ACTION_READ_302 = 577; //unity subscriber
	public static long ACTION_UPDATE_302 = 578;
	/**
	 * No constant holds 579 through 799, the widest span in the class. The block resumes at 800
	 * with READ on the even number, so ACTION_READ_355 is 800 and ACTION_UPDATE_355 is 801.
	 */
	public static long ACTION_READ_355 = 800; //GuardianSettings
	public static long ACTION_UPDATE_355 = 801;
	public static long ACTION_READ_356 = 802; //VmpilotSettings
	public static long ACTION_UPDATE_356 = 803;
	public static long ACTION_READ_357 = 804; //VirtualVmports
	public static long ACTION_UPDATE_357 = 805;
	public static long ACTION_READ_358 = 806; //VirtualVMProfilePilotNumber
	public static long ACTION_UPDATE_358 = 807;
	public static long ACTION_READ_359 = 808; //VMProfileNM
	public static long ACTION_UPDATE_359 = 809;
	public static long ACTION_READ_360 = 810; //VirtualLine
	public static long ACTION_UPDATE_360 = 811;
	public static long ACTION_READ_361 = 812; //VmpilotContact
	public static long ACTION_UPDATE_361 = 813;
	/**
	 * Suffix 303 sits among the 360s and takes 814, far above suffix 302 at 577. A suffix
	 * therefore gives no bound on its value.
	 */
	public static long ACTION_READ_303 = 814; //PackageContext
	public static long ACTION_UPDATE_303 = 815;
	public static long ACTION_READ_362 = 816; //Packages
	public static long ACTION_UPDATE_362 = 817;
	public static long ACTION_READ_363 = 818; //PackageResource settings
	public static long ACTION_UPDATE_363 = 819;
	public static long ACTION_READ_370 = 820; //TenancyDefaultTenant
	public static long ACTION_UPDATE_370 = 821;
	/**
	 * Suffix 369 takes 822 and 823, after 370 at 820. No constant holds 824, so ACTION_READ_371
	 * starts at 825 and READ becomes odd again.
	 */
	public static long ACTION_READ_369 = 822; //ctiroutepoint
	public static long ACTION_UPDATE_369 = 823;
	public static long ACTION_READ_371 = 825; //tenantsettings
	public static long ACTION_UPDATE_371 = 826;
	public static long ACTION_READ_372 = 827; //delegate admin rights
	public static long ACTION_UPDATE_372 = 828;
	public static long ACTION_READ_373 = 829; //user group
	public static long ACTION_UPDATE_373 = 830;
	public static long ACTION_READ_374 = 831; //role setting
	public static long ACTION_UPDATE_374 = 832;
	public static long ACTION_READ_375 = 833; //accesslist
	public static long ACTION_UPDATE_375 = 834;
	public static long ACTION_READ_376 = 835; //role enum
	public static long ACTION_UPDATE_376 = 836;
	public static long ACTION_READ_377 = 837; //Resourcegroup
	public static long ACTION_UPDATE_377 = 838;
	public static long ACTION_READ_378 = 839; //Roesource enum
	public static long ACTION_UPDATE_378 = 840;
	/**
	 * ACTION_ALLOW_CNTL_XFR_CONF_PHONE holds 841 alone. After it, the pairs for suffixes 380
	 * through 383 declare UPDATE first with the even value, so ACTION_UPDATE_380 is 842 and
	 * ACTION_READ_380 is 843.
	 */
	public static long ACTION_ALLOW_CNTL_XFR_CONF_PHONE = 841;
	public static long ACTION_UPDATE_380 = 842; //Resourcepartition
	public static long ACTION_READ_380 = 843;
	public static long ACTION_UPDATE_381 = 844; //Tertiaryresourcegroup
	public static long ACTION_READ_381 = 845;
	public static long ACTION_UPDATE_382 = 846; //Tertiaryalias
	public static long ACTION_READ_382 = 847;
	public static long ACTION_UPDATE_383 = 848; //TertiarySecurellist
	public static long ACTION_READ_383 = 849;
	/**
	 * ACTION_ALLOW_CNTL_ROLL_OVER_DEV holds 850 alone. This puts the next READ on an odd number
	 * again: ACTION_READ_390 is 851.
	 */
	public static long ACTION_ALLOW_CNTL_ROLL_OVER_DEV = 850;

	/**
	 * Suffixes 390 through 401 follow READ = 2n + 71 without a gap. For example, 2*401+71 = 873 is
	 * ACTION_READ_401, and its UPDATE partner at 874 ends this run.
	 */
	public static long ACTION_READ_390 = 851; //CMC Phone
	public static long ACTION_UPDATE_390 = 852;
	public static long ACTION_READ_391 = 853; //CMCGeneralsettings
	public static long ACTION_UPDATE_391 = 854;
	public static long ACTION_READ_392 = 855; //CMCPhoneNMSettings
	public static long ACTION_UPDATE_392 = 856;
	public static long ACTION_READ_393 = 857; //CMCAnalogSwitch
	public static long ACTION_UPDATE_393 = 858;
	public static long ACTION_READ_394 = 859; //CMCAnalogSwitchNMSettings
	public static long ACTION_UPDATE_394 = 860;
	public static long ACTION_READ_395 = 861; //CMCVMProfileInfo
	public static long ACTION_UPDATE_395 = 862;
	public static long ACTION_READ_396 = 863; //CMCunityStatus
	public static long ACTION_UPDATE_396 = 864;
	public static long ACTION_READ_397 = 865; //cmcunityproperties
	public static long ACTION_UPDATE_397 = 866;
	public static long ACTION_READ_398 = 867;
	public static long ACTION_UPDATE_398 = 868;
	public static long ACTION_READ_399 = 869;
	public static long ACTION_UPDATE_399 = 870;
	public static long ACTION_READ_400 = 871; //ipsecinformation
	public static long ACTION_UPDATE_400 = 872;
	public static long ACTION_READ_401 = 873;
	public static long ACTION_UPDATE_401 = 874;

	/**
	 * No constant holds 875 through 889. For suffixes 410 through 418 the READ value is 2n + 70,
	 * for example 2*410+70 = 890, which puts READ on an even number.
	 */
	public static long ACTION_READ_410 = 890; // dr
	public static long ACTION_UPDATE_410 = 891;
	public static long ACTION_READ_411 = 892; //DRS repository elem
	public static long ACTION_UPDATE_411 = 893;
	public static long ACTION_READ_412 = 894;//DRS Repository
	public static long ACTION_UPDATE_412 = 895;
	public static long ACTION_READ_413 = 896;//DRS CustomObject TypeConf
	public static long ACTION_UPDATE_413 = 897;
	public static long ACTION_READ_414 = 898;//DRS CustomObject TypeConfDRS Route plan
	public static long ACTION_UPDATE_414 = 899;
	public static long ACTION_READ_415 = 900; //DRSRouteplanimoprtformat
	public static long ACTION_UPDATE_415 = 901;
	public static long ACTION_READ_416 = 902; //DRScustomobjinfo
	public static long ACTION_UPDATE_416 = 903;
	public static long ACTION_READ_417 = 904; //DRScustombinobject
	public static long ACTION_UPDATE_417 = 905;
	public static long ACTION_READ_418 = 906; //dashboard
	public static long ACTION_UPDATE_418 = 907;
	/**
	 * Suffix 385 is slotted in at 908, between 418 and 420. From 420 through 439 the 2n + 70 rule
	 * applies again, so ACTION_READ_439 is 2*439+70 = 948.
	 */
	public static long ACTION_READ_385 = 908;//Tertiary- Endusers.GenberatedPass
	public static long ACTION_UPDATE_385 = 909;
	public static long ACTION_READ_420 = 910;//Tertiary EnterpriseVoicemailSubscriber
	public static long ACTION_UPDATE_420 = 911;
	public static long ACTION_READ_421 = 912;//Tertiary EnterprosemessagewaitingsettingBF behavior
	public static long ACTION_UPDATE_421 = 913;
	public static long ACTION_READ_422 = 914;//Tertiary EnterpriseMessagewaitingsettingAP
	public static long ACTION_UPDATE_422 = 915;
	public static long ACTION_READ_423 = 916;//Tertiary EnterpriseNotsetting
	public static long ACTION_UPDATE_423 = 917;
	public static long ACTION_READ_424 = 918;//Tertiary EnterpriseMWFSchedule
	public static long ACTION_UPDATE_424 = 919;
	public static long ACTION_READ_425 = 920;//t VmpilotContact
	public static long ACTION_UPDATE_425 = 921;
	public static long ACTION_READ_426 = 922; //directory folder
	public static long ACTION_UPDATE_426 = 923;
	public static long ACTION_READ_427 = 924; //contact ubs sync agent
	public static long ACTION_UPDATE_427 = 925;
	public static long ACTION_READ_428 = 926;//MobileSubscriptionServer
	public static long ACTION_UPDATE_428 = 927;
	public static long ACTION_READ_429 = 928;//MobileContact
	public static long ACTION_UPDATE_429 = 929;
	public static long ACTION_READ_430 = 930;//MobileUserAccessList
	public static long ACTION_UPDATE_430 = 931;
	public static long ACTION_READ_431 = 932;//MobileRemoteDestinationProfile
	public static long ACTION_UPDATE_431 = 933;
	public static long ACTION_READ_432 = 934;//MobilePhoneServerFilterIfno
	public static long ACTION_UPDATE_432 = 935;
	public static long ACTION_READ_433 = 936;//MobileUnityConnectionSP
	public static long ACTION_UPDATE_433 = 937;
	public static long ACTION_READ_434 = 938;//MobileUserInfo
	public static long ACTION_UPDATE_434 = 939;
	public static long ACTION_READ_435 = 940;//midmobilesettings
	public static long ACTION_UPDATE_435 = 941;
	public static long ACTION_READ_436 = 942;//evmglobalsettings
	public static long ACTION_UPDATE_436 = 943;
	public static long ACTION_READ_437 = 944;//mobileindicationcreatingtime
	public static long ACTION_UPDATE_437 = 945;
	public static long ACTION_READ_438 = 946;//Mobileremoteilst
	public static long ACTION_UPDATE_438 = 947;
	public static long ACTION_READ_439 = 948; //ALLOWEDMIDUSERINFORMATION
	public static long ACTION_UPDATE_439 = 949;
	/**
	 * Suffix 450 follows 439 directly at 950. After it come 451 and then 442 through 445, up to
	 * 961, and no suffix rule fits this stretch.
	 */
	public static long ACTION_READ_450 = 950;//TaskScheduler
	public static long ACTION_UPDATE_450 = 951;
	public static long ACTION_READ_451 = 952;//AllowedBlockedTaskSchedule
	public static long ACTION_UPDATE_451 = 953;
	public static long ACTION_READ_442 = 954;//SSO
	public static long ACTION_UPDATE_442 = 955;
	public static long ACTION_READ_443 = 956;//SAMLSSOIdP
	public static long ACTION_UPDATE_443 = 957;
	public static long ACTION_READ_444 = 958; //SSOusersapssonfigurationparameters
	public static long ACTION_UPDATE_444 = 959;
	public static long ACTION_READ_445 = 960;// sso trust certificates
	public static long ACTION_UPDATE_445 = 961;
	/**
	 * No constant holds 962, so suffix 419 takes 963. READ is odd for this pair and the next two,
	 * which end at 968.
	 */
	public static long ACTION_READ_419 = 963; //SSOSAMLSSOMetedata
	public static long ACTION_UPDATE_419 = 964;
	public static long ACTION_READ_446 = 965; //SSOcertificatedetails
	public static long ACTION_UPDATE_446 = 966;
	public static long ACTION_READ_447 = 967; //isxdentitysettings
	public static long ACTION_UPDATE_447 = 968;
	/**
	 * No constant holds 969. Suffixes 440 and 441 take 970 through 973, with READ on an even
	 * number again.
	 */
	public static long ACTION_READ_440 = 970;//ASRReporting
	public static long ACTION_UPDATE_440 = 971;
	public static long ACTION_READ_441 = 972;//ASRReportingEnvironment
	public static long ACTION_UPDATE_441 = 973;
	/**
	 * No constant holds 974 through 976. Suffix 452 takes 977, and from there the values run
	 * without a gap to 1012, with READ odd and UPDATE even.
	 */
	public static long ACTION_READ_452 = 977;// System Config
	public static long ACTION_UPDATE_452 = 978;
	/**
	 * For suffixes 457 through 471 the READ value is 2n + 65, for example 2*467+65 = 999.
	 * ACTION_UPDATE_467, one above it, is the first four-digit value at 1000.
	 */
	public static long ACTION_READ_457 = 979;// Multi NIC Service
	public static long ACTION_UPDATE_457 = 980;
	public static long ACTION_READ_458 = 981;// Multi Nic Param
	public static long ACTION_UPDATE_458 = 982;
	public static long ACTION_READ_459 = 983;// PROXY Server
	public static long ACTION_UPDATE_459 = 984;
	public static long ACTION_READ_460 = 985;// PharsePattern
	public static long ACTION_UPDATE_460 = 986;
	public static long ACTION_READ_461 = 987;// Voice Feature Configration Mss
	public static long ACTION_UPDATE_461 = 988;
	public static long ACTION_READ_462 = 989;// VOIP Dial Rule
	public static long ACTION_UPDATE_462 = 990;
	public static long ACTION_READ_463 = 991;// MANAGED FILES
	public static long ACTION_UPDATE_463 = 992;
	public static long ACTION_READ_464 = 993;// MANAGED DIRECTORIES
	public static long ACTION_UPDATE_464 = 994;
	public static long ACTION_READ_465 = 995;// MANAGED FILE TYPES
	public static long ACTION_UPDATE_465 = 996;
	public static long ACTION_READ_466 = 997;// CAPF Endpoint Configuration
	public static long ACTION_UPDATE_466 = 998;
	public static long ACTION_READ_467 = 999;// Unified CM Group TFTP Configuration
	public static long ACTION_UPDATE_467= 1000;
	public static long ACTION_READ_468 = 1001;// HIG
	public static long ACTION_UPDATE_468 = 1002;
	public static long ACTION_READ_469 = 1003;// HG
	public static long ACTION_UPDATE_469 = 1004;
	public static long ACTION_READ_470 = 1005;// STILE
	public static long ACTION_UPDATE_470 = 1006;
	public static long ACTION_READ_471 = 1007;// STILE Web Logos
	public static long ACTION_UPDATE_471 = 1008;
	/**
	 * Suffixes 455 and 456 come last despite their lower suffixes and hold 1009 through 1012.
	 * ACTION_UPDATE_456, at 1012, is the highest value in the class.
	 */
	public static long ACTION_READ_455 = 1009;// MRGSettings
	public static long ACTION_UPDATE_455 = 1010;
	public static long ACTION_READ_456 = 1011;// MRGLSettings
	public static long ACTION_UPDATE_456 = 1012;

}

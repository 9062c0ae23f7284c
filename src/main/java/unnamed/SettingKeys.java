/*
 * Builds a fixed table of 447 SettingKey objects, key0 through key446, each created once during
 * class initialization from the KeyDefinitions field with the same number, so keyN always wraps
 * definitionN. Java runs static initializers in textual order: INSTANCE first, then holder, then
 * key0 up to key446. The first read of any of these static fields triggers that whole sequence.
 * Callers reach a key either through its public static field or, for 32 of them, through an
 * instance getter. Both paths return the same object, and because every field is final, that
 * object never changes while the class stays loaded.
 */
package unnamed;

/**
 * Shared table of keys, each wrapping one entry of {@link KeyDefinitions}, in declaration order.
 */
public final class SettingKeys { public static final SettingKeys INSTANCE = new SettingKeys();
	/**
	 * This is created right after INSTANCE and before key0, so anything the Holder constructor
	 * does runs while every key field below is still null. INSTANCE itself comes from the implicit
	 * no-argument constructor at that same early point. A constructor body added here that read a
	 * key field would see null, because the key assignments come later in textual order. Moving
	 * holder below the keys would reverse that ordering for Holder as well.
	 */
	public static final Holder holder = new Holder();

	/**
	 * First key built. The numbering rule starts here: the number after "key" on the left always
	 * equals the number after "definition" on the right, so a key's definition can be found by
	 * number alone. This line reads KeyDefinitions.definition0, which initializes KeyDefinitions
	 * if that has not happened yet, so KeyDefinitions setup runs in the middle of SettingKeys
	 * setup rather than before it.
	 */
	public static final SettingKey key0 = new SettingKey(KeyDefinitions.definition0);
	/**
	 * Each line calls new exactly once, so every key is a distinct SettingKey object even if two
	 * definitions were equal. The result of new is never null, so once initialization finishes
	 * every key field holds an object, whatever the matching definition field contains.
	 */
	public static final SettingKey key1 = new SettingKey(KeyDefinitions.definition1);
	public static final SettingKey key2 = new SettingKey(KeyDefinitions.definition2);
	public static final SettingKey key3 = new SettingKey(KeyDefinitions.definition3);
	public static final SettingKey key4 = new SettingKey(KeyDefinitions.definition4);
	public static final SettingKey key5 = new SettingKey(KeyDefinitions.definition5);
	public static final SettingKey key6 = new SettingKey(KeyDefinitions.definition6);
	public static final SettingKey key7 = new SettingKey(KeyDefinitions.definition7);
	public static final SettingKey key8 = new SettingKey(KeyDefinitions.definition8);
	public static final SettingKey key9 = new SettingKey(KeyDefinitions.definition9);
	/**
	 * Key numbers are not gapped or reused: lines run key0, key1, key2 and so on up to key446
	 * without skipping. That gives 447 fields in all. A new entry placed anywhere but the end
	 * would shift nothing by itself, because each field names its definition explicitly, but it
	 * would break the rule that file order matches numeric order.
	 */
	public static final SettingKey key10 = new SettingKey(KeyDefinitions.definition10);
	public static final SettingKey key11 = new SettingKey(KeyDefinitions.definition11);
	public static final SettingKey key12 = new SettingKey(KeyDefinitions.definition12);
	public static final SettingKey key13 = new SettingKey(KeyDefinitions.definition13);
	public static final SettingKey key14 = new SettingKey(KeyDefinitions.definition14);
	public static final SettingKey key15 = new SettingKey(KeyDefinitions.definition15);
	public static final SettingKey key16 = new SettingKey(KeyDefinitions.definition16);
	public static final SettingKey key17 = new SettingKey(KeyDefinitions.definition17);
	public static final SettingKey key18 = new SettingKey(KeyDefinitions.definition18);
	public static final SettingKey key19 = new SettingKey(KeyDefinitions.definition19);
	public static final SettingKey key20 = new SettingKey(KeyDefinitions.definition20);
	public static final SettingKey key21 = new SettingKey(KeyDefinitions.definition21);
	public static final SettingKey key22 = new SettingKey(KeyDefinitions.definition22);
	public static final SettingKey key23 = new SettingKey(KeyDefinitions.definition23);
	public static final SettingKey key24 = new SettingKey(KeyDefinitions.definition24);
	public static final SettingKey key25 = new SettingKey(KeyDefinitions.definition25);
	public static final SettingKey key26 = new SettingKey(KeyDefinitions.definition26);
	public static final SettingKey key27 = new SettingKey(KeyDefinitions.definition27);
	public static final SettingKey key28 = new SettingKey(KeyDefinitions.definition28);
	public static final SettingKey key29 = new SettingKey(KeyDefinitions.definition29);
	public static final SettingKey key30 = new SettingKey(KeyDefinitions.definition30);
	public static final SettingKey key31 = new SettingKey(KeyDefinitions.definition31);
	public static final SettingKey key32 = new SettingKey(KeyDefinitions.definition32);
	public static final SettingKey key33 = new SettingKey(KeyDefinitions.definition33);
	public static final SettingKey key34 = new SettingKey(KeyDefinitions.definition34);
	public static final SettingKey key35 = new SettingKey(KeyDefinitions.definition35);
	public static final SettingKey key36 = new SettingKey(KeyDefinitions.definition36);
	public static final SettingKey key37 = new SettingKey(KeyDefinitions.definition37);
	public static final SettingKey key38 = new SettingKey(KeyDefinitions.definition38);
	/**
	 * key39 is the lowest-numbered key that also has an instance getter, getKey39. Keys 0 to 38
	 * are reachable only through their static fields. Changing the definition passed here changes
	 * what both key39 and getKey39 return, since the getter reads this field directly.
	 */
	public static final SettingKey key39 = new SettingKey(KeyDefinitions.definition39);
	public static final SettingKey key40 = new SettingKey(KeyDefinitions.definition40);
	public static final SettingKey key41 = new SettingKey(KeyDefinitions.definition41);
	public static final SettingKey key42 = new SettingKey(KeyDefinitions.definition42);
	/**
	 * key43 through key46 each have a getter, getKey43 to getKey46, but key40, key41 and key42 in
	 * between have none. Code that needs one of those three through an instance must read the
	 * static field instead.
	 */
	public static final SettingKey key43 = new SettingKey(KeyDefinitions.definition43);
	public static final SettingKey key44 = new SettingKey(KeyDefinitions.definition44);
	public static final SettingKey key45 = new SettingKey(KeyDefinitions.definition45);
	/**
	 * key46 ends the first run of keys with getters. The next key that has a getter is key104.
	 */
	public static final SettingKey key46 = new SettingKey(KeyDefinitions.definition46);
	public static final SettingKey key47 = new SettingKey(KeyDefinitions.definition47);
	public static final SettingKey key48 = new SettingKey(KeyDefinitions.definition48);
	public static final SettingKey key49 = new SettingKey(KeyDefinitions.definition49);
	public static final SettingKey key50 = new SettingKey(KeyDefinitions.definition50);
	public static final SettingKey key51 = new SettingKey(KeyDefinitions.definition51);
	public static final SettingKey key52 = new SettingKey(KeyDefinitions.definition52);
	public static final SettingKey key53 = new SettingKey(KeyDefinitions.definition53);
	public static final SettingKey key54 = new SettingKey(KeyDefinitions.definition54);
	public static final SettingKey key55 = new SettingKey(KeyDefinitions.definition55);
	public static final SettingKey key56 = new SettingKey(KeyDefinitions.definition56);
	public static final SettingKey key57 = new SettingKey(KeyDefinitions.definition57);
	public static final SettingKey key58 = new SettingKey(KeyDefinitions.definition58);
	public static final SettingKey key59 = new SettingKey(KeyDefinitions.definition59);
	public static final SettingKey key60 = new SettingKey(KeyDefinitions.definition60);
	public static final SettingKey key61 = new SettingKey(KeyDefinitions.definition61);
	public static final SettingKey key62 = new SettingKey(KeyDefinitions.definition62);
	public static final SettingKey key63 = new SettingKey(KeyDefinitions.definition63);
	public static final SettingKey key64 = new SettingKey(KeyDefinitions.definition64);
	public static final SettingKey key65 = new SettingKey(KeyDefinitions.definition65);
	public static final SettingKey key66 = new SettingKey(KeyDefinitions.definition66);
	public static final SettingKey key67 = new SettingKey(KeyDefinitions.definition67);
	public static final SettingKey key68 = new SettingKey(KeyDefinitions.definition68);
	public static final SettingKey key69 = new SettingKey(KeyDefinitions.definition69);
	public static final SettingKey key70 = new SettingKey(KeyDefinitions.definition70);
	public static final SettingKey key71 = new SettingKey(KeyDefinitions.definition71);
	public static final SettingKey key72 = new SettingKey(KeyDefinitions.definition72);
	public static final SettingKey key73 = new SettingKey(KeyDefinitions.definition73);
	public static final SettingKey key74 = new SettingKey(KeyDefinitions.definition74);
	public static final SettingKey key75 = new SettingKey(KeyDefinitions.definition75);
	public static final SettingKey key76 = new SettingKey(KeyDefinitions.definition76);
	public static final SettingKey key77 = new SettingKey(KeyDefinitions.definition77);
	public static final SettingKey key78 = new SettingKey(KeyDefinitions.definition78);
	public static final SettingKey key79 = new SettingKey(KeyDefinitions.definition79);
	public static final SettingKey key80 = new SettingKey(KeyDefinitions.definition80);
	public static final SettingKey key81 = new SettingKey(KeyDefinitions.definition81);
	public static final SettingKey key82 = new SettingKey(KeyDefinitions.definition82);
	public static final SettingKey key83 = new SettingKey(KeyDefinitions.definition83);
	public static final SettingKey key84 = new SettingKey(KeyDefinitions.definition84);
	public static final SettingKey key85 = new SettingKey(KeyDefinitions.definition85);
	public static final SettingKey key86 = new SettingKey(KeyDefinitions.definition86);
	public static final SettingKey key87 = new SettingKey(KeyDefinitions.definition87);
	public static final SettingKey key88 = new SettingKey(KeyDefinitions.definition88);
	public static final SettingKey key89 = new SettingKey(KeyDefinitions.definition89);
	public static final SettingKey key90 = new SettingKey(KeyDefinitions.definition90);
	public static final SettingKey key91 = new SettingKey(KeyDefinitions.definition91);
	public static final SettingKey key92 = new SettingKey(KeyDefinitions.definition92);
	public static final SettingKey key93 = new SettingKey(KeyDefinitions.definition93);
	public static final SettingKey key94 = new SettingKey(KeyDefinitions.definition94);
	public static final SettingKey key95 = new SettingKey(KeyDefinitions.definition95);
	public static final SettingKey key96 = new SettingKey(KeyDefinitions.definition96);
	public static final SettingKey key97 = new SettingKey(KeyDefinitions.definition97);
	public static final SettingKey key98 = new SettingKey(KeyDefinitions.definition98);
	public static final SettingKey key99 = new SettingKey(KeyDefinitions.definition99);
	public static final SettingKey key100 = new SettingKey(KeyDefinitions.definition100);
	public static final SettingKey key101 = new SettingKey(KeyDefinitions.definition101);
	public static final SettingKey key102 = new SettingKey(KeyDefinitions.definition102);
	public static final SettingKey key103 = new SettingKey(KeyDefinitions.definition103);
	/**
	 * key104 is the only key between key47 and key162 with an instance getter, getKey104. Every
	 * other key in that range is reached only as a static field.
	 */
	public static final SettingKey key104 = new SettingKey(KeyDefinitions.definition104);
	public static final SettingKey key105 = new SettingKey(KeyDefinitions.definition105);
	public static final SettingKey key106 = new SettingKey(KeyDefinitions.definition106);
	public static final SettingKey key107 = new SettingKey(KeyDefinitions.definition107);
	public static final SettingKey key108 = new SettingKey(KeyDefinitions.definition108);
	public static final SettingKey key109 = new SettingKey(KeyDefinitions.definition109);
	public static final SettingKey key110 = new SettingKey(KeyDefinitions.definition110);
	public static final SettingKey key111 = new SettingKey(KeyDefinitions.definition111);
	public static final SettingKey key112 = new SettingKey(KeyDefinitions.definition112);
	public static final SettingKey key113 = new SettingKey(KeyDefinitions.definition113);
	public static final SettingKey key114 = new SettingKey(KeyDefinitions.definition114);
	public static final SettingKey key115 = new SettingKey(KeyDefinitions.definition115);
	public static final SettingKey key116 = new SettingKey(KeyDefinitions.definition116);
	public static final SettingKey key117 = new SettingKey(KeyDefinitions.definition117);
	public static final SettingKey key118 = new SettingKey(KeyDefinitions.definition118);
	public static final SettingKey key119 = new SettingKey(KeyDefinitions.definition119);
	public static final SettingKey key120 = new SettingKey(KeyDefinitions.definition120);
	public static final SettingKey key121 = new SettingKey(KeyDefinitions.definition121);
	public static final SettingKey key122 = new SettingKey(KeyDefinitions.definition122);
	public static final SettingKey key123 = new SettingKey(KeyDefinitions.definition123);
	public static final SettingKey key124 = new SettingKey(KeyDefinitions.definition124);
	public static final SettingKey key125 = new SettingKey(KeyDefinitions.definition125);
	public static final SettingKey key126 = new SettingKey(KeyDefinitions.definition126);
	public static final SettingKey key127 = new SettingKey(KeyDefinitions.definition127);
	public static final SettingKey key128 = new SettingKey(KeyDefinitions.definition128);
	public static final SettingKey key129 = new SettingKey(KeyDefinitions.definition129);
	public static final SettingKey key130 = new SettingKey(KeyDefinitions.definition130);
	public static final SettingKey key131 = new SettingKey(KeyDefinitions.definition131);
	public static final SettingKey key132 = new SettingKey(KeyDefinitions.definition132);
	public static final SettingKey key133 = new SettingKey(KeyDefinitions.definition133);
	public static final SettingKey key134 = new SettingKey(KeyDefinitions.definition134);
	public static final SettingKey key135 = new SettingKey(KeyDefinitions.definition135);
	public static final SettingKey key136 = new SettingKey(KeyDefinitions.definition136);
	public static final SettingKey key137 = new SettingKey(KeyDefinitions.definition137);
	public static final SettingKey key138 = new SettingKey(KeyDefinitions.definition138);
	public static final SettingKey key139 = new SettingKey(KeyDefinitions.definition139);
	public static final SettingKey key140 = new SettingKey(KeyDefinitions.definition140);
	public static final SettingKey key141 = new SettingKey(KeyDefinitions.definition141);
	public static final SettingKey key142 = new SettingKey(KeyDefinitions.definition142);
	public static final SettingKey key143 = new SettingKey(KeyDefinitions.definition143);
	public static final SettingKey key144 = new SettingKey(KeyDefinitions.definition144);
	public static final SettingKey key145 = new SettingKey(KeyDefinitions.definition145);
	public static final SettingKey key146 = new SettingKey(KeyDefinitions.definition146);
	public static final SettingKey key147 = new SettingKey(KeyDefinitions.definition147);
	public static final SettingKey key148 = new SettingKey(KeyDefinitions.definition148);
	public static final SettingKey key149 = new SettingKey(KeyDefinitions.definition149);
	public static final SettingKey key150 = new SettingKey(KeyDefinitions.definition150);
	public static final SettingKey key151 = new SettingKey(KeyDefinitions.definition151);
	public static final SettingKey key152 = new SettingKey(KeyDefinitions.definition152);
	public static final SettingKey key153 = new SettingKey(KeyDefinitions.definition153);
	public static final SettingKey key154 = new SettingKey(KeyDefinitions.definition154);
	public static final SettingKey key155 = new SettingKey(KeyDefinitions.definition155);
	public static final SettingKey key156 = new SettingKey(KeyDefinitions.definition156);
	public static final SettingKey key157 = new SettingKey(KeyDefinitions.definition157);
	public static final SettingKey key158 = new SettingKey(KeyDefinitions.definition158);
	public static final SettingKey key159 = new SettingKey(KeyDefinitions.definition159);
	public static final SettingKey key160 = new SettingKey(KeyDefinitions.definition160);
	public static final SettingKey key161 = new SettingKey(KeyDefinitions.definition161);
	public static final SettingKey key162 = new SettingKey(KeyDefinitions.definition162);
	/**
	 * key163 starts a run of four consecutive keys, 163 to 166, that each have a getter. Each
	 * getter returns its own field, so getKey164 yields key164, not a neighbour.
	 */
	public static final SettingKey key163 = new SettingKey(KeyDefinitions.definition163);
	public static final SettingKey key164 = new SettingKey(KeyDefinitions.definition164);
	public static final SettingKey key165 = new SettingKey(KeyDefinitions.definition165);
	/**
	 * key166 closes that run. key167 has no getter, and the next key that does is key185.
	 */
	public static final SettingKey key166 = new SettingKey(KeyDefinitions.definition166);
	public static final SettingKey key167 = new SettingKey(KeyDefinitions.definition167);
	public static final SettingKey key168 = new SettingKey(KeyDefinitions.definition168);
	public static final SettingKey key169 = new SettingKey(KeyDefinitions.definition169);
	public static final SettingKey key170 = new SettingKey(KeyDefinitions.definition170);
	public static final SettingKey key171 = new SettingKey(KeyDefinitions.definition171);
	public static final SettingKey key172 = new SettingKey(KeyDefinitions.definition172);
	public static final SettingKey key173 = new SettingKey(KeyDefinitions.definition173);
	public static final SettingKey key174 = new SettingKey(KeyDefinitions.definition174);
	public static final SettingKey key175 = new SettingKey(KeyDefinitions.definition175);
	public static final SettingKey key176 = new SettingKey(KeyDefinitions.definition176);
	public static final SettingKey key177 = new SettingKey(KeyDefinitions.definition177);
	public static final SettingKey key178 = new SettingKey(KeyDefinitions.definition178);
	public static final SettingKey key179 = new SettingKey(KeyDefinitions.definition179);
	public static final SettingKey key180 = new SettingKey(KeyDefinitions.definition180);
	public static final SettingKey key181 = new SettingKey(KeyDefinitions.definition181);
	public static final SettingKey key182 = new SettingKey(KeyDefinitions.definition182);
	public static final SettingKey key183 = new SettingKey(KeyDefinitions.definition183);
	public static final SettingKey key184 = new SettingKey(KeyDefinitions.definition184);
	/**
	 * key185 is the only key in the 180s and 190s with a getter, getKey185. Like every getter in
	 * this class, it hands back this exact object without building a new one.
	 */
	public static final SettingKey key185 = new SettingKey(KeyDefinitions.definition185);
	public static final SettingKey key186 = new SettingKey(KeyDefinitions.definition186);
	public static final SettingKey key187 = new SettingKey(KeyDefinitions.definition187);
	public static final SettingKey key188 = new SettingKey(KeyDefinitions.definition188);
	public static final SettingKey key189 = new SettingKey(KeyDefinitions.definition189);
	public static final SettingKey key190 = new SettingKey(KeyDefinitions.definition190);
	public static final SettingKey key191 = new SettingKey(KeyDefinitions.definition191);
	public static final SettingKey key192 = new SettingKey(KeyDefinitions.definition192);
	public static final SettingKey key193 = new SettingKey(KeyDefinitions.definition193);
	public static final SettingKey key194 = new SettingKey(KeyDefinitions.definition194);
	public static final SettingKey key195 = new SettingKey(KeyDefinitions.definition195);
	public static final SettingKey key196 = new SettingKey(KeyDefinitions.definition196);
	public static final SettingKey key197 = new SettingKey(KeyDefinitions.definition197);
	public static final SettingKey key198 = new SettingKey(KeyDefinitions.definition198);
	public static final SettingKey key199 = new SettingKey(KeyDefinitions.definition199);
	public static final SettingKey key200 = new SettingKey(KeyDefinitions.definition200);
	public static final SettingKey key201 = new SettingKey(KeyDefinitions.definition201);
	public static final SettingKey key202 = new SettingKey(KeyDefinitions.definition202);
	public static final SettingKey key203 = new SettingKey(KeyDefinitions.definition203);
	public static final SettingKey key204 = new SettingKey(KeyDefinitions.definition204);
	public static final SettingKey key205 = new SettingKey(KeyDefinitions.definition205);
	public static final SettingKey key206 = new SettingKey(KeyDefinitions.definition206);
	public static final SettingKey key207 = new SettingKey(KeyDefinitions.definition207);
	public static final SettingKey key208 = new SettingKey(KeyDefinitions.definition208);
	public static final SettingKey key209 = new SettingKey(KeyDefinitions.definition209);
	public static final SettingKey key210 = new SettingKey(KeyDefinitions.definition210);
	public static final SettingKey key211 = new SettingKey(KeyDefinitions.definition211);
	public static final SettingKey key212 = new SettingKey(KeyDefinitions.definition212);
	public static final SettingKey key213 = new SettingKey(KeyDefinitions.definition213);
	public static final SettingKey key214 = new SettingKey(KeyDefinitions.definition214);
	public static final SettingKey key215 = new SettingKey(KeyDefinitions.definition215);
	public static final SettingKey key216 = new SettingKey(KeyDefinitions.definition216);
	public static final SettingKey key217 = new SettingKey(KeyDefinitions.definition217);
	public static final SettingKey key218 = new SettingKey(KeyDefinitions.definition218);
	public static final SettingKey key219 = new SettingKey(KeyDefinitions.definition219);
	public static final SettingKey key220 = new SettingKey(KeyDefinitions.definition220);
	public static final SettingKey key221 = new SettingKey(KeyDefinitions.definition221);
	public static final SettingKey key222 = new SettingKey(KeyDefinitions.definition222);
	public static final SettingKey key223 = new SettingKey(KeyDefinitions.definition223);
	public static final SettingKey key224 = new SettingKey(KeyDefinitions.definition224);
	public static final SettingKey key225 = new SettingKey(KeyDefinitions.definition225);
	public static final SettingKey key226 = new SettingKey(KeyDefinitions.definition226);
	public static final SettingKey key227 = new SettingKey(KeyDefinitions.definition227);
	public static final SettingKey key228 = new SettingKey(KeyDefinitions.definition228);
	public static final SettingKey key229 = new SettingKey(KeyDefinitions.definition229);
	public static final SettingKey key230 = new SettingKey(KeyDefinitions.definition230);
	public static final SettingKey key231 = new SettingKey(KeyDefinitions.definition231);
	public static final SettingKey key232 = new SettingKey(KeyDefinitions.definition232);
	public static final SettingKey key233 = new SettingKey(KeyDefinitions.definition233);
	public static final SettingKey key234 = new SettingKey(KeyDefinitions.definition234);
	public static final SettingKey key235 = new SettingKey(KeyDefinitions.definition235);
	public static final SettingKey key236 = new SettingKey(KeyDefinitions.definition236);
	public static final SettingKey key237 = new SettingKey(KeyDefinitions.definition237);
	public static final SettingKey key238 = new SettingKey(KeyDefinitions.definition238);
	public static final SettingKey key239 = new SettingKey(KeyDefinitions.definition239);
	public static final SettingKey key240 = new SettingKey(KeyDefinitions.definition240);
	public static final SettingKey key241 = new SettingKey(KeyDefinitions.definition241);
	public static final SettingKey key242 = new SettingKey(KeyDefinitions.definition242);
	public static final SettingKey key243 = new SettingKey(KeyDefinitions.definition243);
	public static final SettingKey key244 = new SettingKey(KeyDefinitions.definition244);
	public static final SettingKey key245 = new SettingKey(KeyDefinitions.definition245);
	public static final SettingKey key246 = new SettingKey(KeyDefinitions.definition246);
	public static final SettingKey key247 = new SettingKey(KeyDefinitions.definition247);
	public static final SettingKey key248 = new SettingKey(KeyDefinitions.definition248);
	public static final SettingKey key249 = new SettingKey(KeyDefinitions.definition249);
	public static final SettingKey key250 = new SettingKey(KeyDefinitions.definition250);
	public static final SettingKey key251 = new SettingKey(KeyDefinitions.definition251);
	public static final SettingKey key252 = new SettingKey(KeyDefinitions.definition252);
	public static final SettingKey key253 = new SettingKey(KeyDefinitions.definition253);
	public static final SettingKey key254 = new SettingKey(KeyDefinitions.definition254);
	public static final SettingKey key255 = new SettingKey(KeyDefinitions.definition255);
	public static final SettingKey key256 = new SettingKey(KeyDefinitions.definition256);
	public static final SettingKey key257 = new SettingKey(KeyDefinitions.definition257);
	public static final SettingKey key258 = new SettingKey(KeyDefinitions.definition258);
	public static final SettingKey key259 = new SettingKey(KeyDefinitions.definition259);
	public static final SettingKey key260 = new SettingKey(KeyDefinitions.definition260);
	public static final SettingKey key261 = new SettingKey(KeyDefinitions.definition261);
	/**
	 * key262 begins another four-key run, 262 to 265, each returned by a getter with the same
	 * number. All four are built here, in order, before any later key exists.
	 */
	public static final SettingKey key262 = new SettingKey(KeyDefinitions.definition262);
	public static final SettingKey key263 = new SettingKey(KeyDefinitions.definition263);
	public static final SettingKey key264 = new SettingKey(KeyDefinitions.definition264);
	/**
	 * key265 ends that run. No key from 266 to 357 has an instance getter, so all of those are
	 * used only as static fields.
	 */
	public static final SettingKey key265 = new SettingKey(KeyDefinitions.definition265);
	public static final SettingKey key266 = new SettingKey(KeyDefinitions.definition266);
	public static final SettingKey key267 = new SettingKey(KeyDefinitions.definition267);
	public static final SettingKey key268 = new SettingKey(KeyDefinitions.definition268);
	public static final SettingKey key269 = new SettingKey(KeyDefinitions.definition269);
	public static final SettingKey key270 = new SettingKey(KeyDefinitions.definition270);
	public static final SettingKey key271 = new SettingKey(KeyDefinitions.definition271);
	public static final SettingKey key272 = new SettingKey(KeyDefinitions.definition272);
	public static final SettingKey key273 = new SettingKey(KeyDefinitions.definition273);
	public static final SettingKey key274 = new SettingKey(KeyDefinitions.definition274);
	public static final SettingKey key275 = new SettingKey(KeyDefinitions.definition275);
	public static final SettingKey key276 = new SettingKey(KeyDefinitions.definition276);
	public static final SettingKey key277 = new SettingKey(KeyDefinitions.definition277);
	public static final SettingKey key278 = new SettingKey(KeyDefinitions.definition278);
	public static final SettingKey key279 = new SettingKey(KeyDefinitions.definition279);
	public static final SettingKey key280 = new SettingKey(KeyDefinitions.definition280);
	public static final SettingKey key281 = new SettingKey(KeyDefinitions.definition281);
	public static final SettingKey key282 = new SettingKey(KeyDefinitions.definition282);
	public static final SettingKey key283 = new SettingKey(KeyDefinitions.definition283);
	public static final SettingKey key284 = new SettingKey(KeyDefinitions.definition284);
	public static final SettingKey key285 = new SettingKey(KeyDefinitions.definition285);
	public static final SettingKey key286 = new SettingKey(KeyDefinitions.definition286);
	public static final SettingKey key287 = new SettingKey(KeyDefinitions.definition287);
	public static final SettingKey key288 = new SettingKey(KeyDefinitions.definition288);
	public static final SettingKey key289 = new SettingKey(KeyDefinitions.definition289);
	public static final SettingKey key290 = new SettingKey(KeyDefinitions.definition290);
	public static final SettingKey key291 = new SettingKey(KeyDefinitions.definition291);
	public static final SettingKey key292 = new SettingKey(KeyDefinitions.definition292);
	public static final SettingKey key293 = new SettingKey(KeyDefinitions.definition293);
	public static final SettingKey key294 = new SettingKey(KeyDefinitions.definition294);
	public static final SettingKey key295 = new SettingKey(KeyDefinitions.definition295);
	public static final SettingKey key296 = new SettingKey(KeyDefinitions.definition296);
	public static final SettingKey key297 = new SettingKey(KeyDefinitions.definition297);
	public static final SettingKey key298 = new SettingKey(KeyDefinitions.definition298);
	public static final SettingKey key299 = new SettingKey(KeyDefinitions.definition299);
	public static final SettingKey key300 = new SettingKey(KeyDefinitions.definition300);
	public static final SettingKey key301 = new SettingKey(KeyDefinitions.definition301);
	public static final SettingKey key302 = new SettingKey(KeyDefinitions.definition302);
	public static final SettingKey key303 = new SettingKey(KeyDefinitions.definition303);
	public static final SettingKey key304 = new SettingKey(KeyDefinitions.definition304);
	public static final SettingKey key305 = new SettingKey(KeyDefinitions.definition305);
	public static final SettingKey key306 = new SettingKey(KeyDefinitions.definition306);
	public static final SettingKey key307 = new SettingKey(KeyDefinitions.definition307);
	public static final SettingKey key308 = new SettingKey(KeyDefinitions.definition308);
	public static final SettingKey key309 = new SettingKey(KeyDefinitions.definition309);
	public static final SettingKey key310 = new SettingKey(KeyDefinitions.definition310);
	public static final SettingKey key311 = new SettingKey(KeyDefinitions.definition311);
	public static final SettingKey key312 = new SettingKey(KeyDefinitions.definition312);
	public static final SettingKey key313 = new SettingKey(KeyDefinitions.definition313);
	public static final SettingKey key314 = new SettingKey(KeyDefinitions.definition314);
	public static final SettingKey key315 = new SettingKey(KeyDefinitions.definition315);
	public static final SettingKey key316 = new SettingKey(KeyDefinitions.definition316);
	public static final SettingKey key317 = new SettingKey(KeyDefinitions.definition317);
	public static final SettingKey key318 = new SettingKey(KeyDefinitions.definition318);
	public static final SettingKey key319 = new SettingKey(KeyDefinitions.definition319);
	public static final SettingKey key320 = new SettingKey(KeyDefinitions.definition320);
	public static final SettingKey key321 = new SettingKey(KeyDefinitions.definition321);
	public static final SettingKey key322 = new SettingKey(KeyDefinitions.definition322);
	public static final SettingKey key323 = new SettingKey(KeyDefinitions.definition323);
	public static final SettingKey key324 = new SettingKey(KeyDefinitions.definition324);
	public static final SettingKey key325 = new SettingKey(KeyDefinitions.definition325);
	public static final SettingKey key326 = new SettingKey(KeyDefinitions.definition326);
	public static final SettingKey key327 = new SettingKey(KeyDefinitions.definition327);
	public static final SettingKey key328 = new SettingKey(KeyDefinitions.definition328);
	public static final SettingKey key329 = new SettingKey(KeyDefinitions.definition329);
	public static final SettingKey key330 = new SettingKey(KeyDefinitions.definition330);
	public static final SettingKey key331 = new SettingKey(KeyDefinitions.definition331);
	public static final SettingKey key332 = new SettingKey(KeyDefinitions.definition332);
	public static final SettingKey key333 = new SettingKey(KeyDefinitions.definition333);
	public static final SettingKey key334 = new SettingKey(KeyDefinitions.definition334);
	public static final SettingKey key335 = new SettingKey(KeyDefinitions.definition335);
	public static final SettingKey key336 = new SettingKey(KeyDefinitions.definition336);
	public static final SettingKey key337 = new SettingKey(KeyDefinitions.definition337);
	public static final SettingKey key338 = new SettingKey(KeyDefinitions.definition338);
	public static final SettingKey key339 = new SettingKey(KeyDefinitions.definition339);
	public static final SettingKey key340 = new SettingKey(KeyDefinitions.definition340);
	public static final SettingKey key341 = new SettingKey(KeyDefinitions.definition341);
	public static final SettingKey key342 = new SettingKey(KeyDefinitions.definition342);
	public static final SettingKey key343 = new SettingKey(KeyDefinitions.definition343);
	public static final SettingKey key344 = new SettingKey(KeyDefinitions.definition344);
	public static final SettingKey key345 = new SettingKey(KeyDefinitions.definition345);
	public static final SettingKey key346 = new SettingKey(KeyDefinitions.definition346);
	public static final SettingKey key347 = new SettingKey(KeyDefinitions.definition347);
	public static final SettingKey key348 = new SettingKey(KeyDefinitions.definition348);
	public static final SettingKey key349 = new SettingKey(KeyDefinitions.definition349);
	public static final SettingKey key350 = new SettingKey(KeyDefinitions.definition350);
	public static final SettingKey key351 = new SettingKey(KeyDefinitions.definition351);
	public static final SettingKey key352 = new SettingKey(KeyDefinitions.definition352);
	public static final SettingKey key353 = new SettingKey(KeyDefinitions.definition353);
	public static final SettingKey key354 = new SettingKey(KeyDefinitions.definition354);
	public static final SettingKey key355 = new SettingKey(KeyDefinitions.definition355);
	public static final SettingKey key356 = new SettingKey(KeyDefinitions.definition356);
	public static final SettingKey key357 = new SettingKey(KeyDefinitions.definition357);
	/**
	 * key358 to key361 form a four-key run with getters, getKey358 to getKey361. They are built in
	 * that order during class initialization, like the rest.
	 */
	public static final SettingKey key358 = new SettingKey(KeyDefinitions.definition358);
	public static final SettingKey key359 = new SettingKey(KeyDefinitions.definition359);
	public static final SettingKey key360 = new SettingKey(KeyDefinitions.definition360);
	/**
	 * key361 ends the run. key362 to key366 have no getters; the next run starts at key367.
	 */
	public static final SettingKey key361 = new SettingKey(KeyDefinitions.definition361);
	public static final SettingKey key362 = new SettingKey(KeyDefinitions.definition362);
	public static final SettingKey key363 = new SettingKey(KeyDefinitions.definition363);
	public static final SettingKey key364 = new SettingKey(KeyDefinitions.definition364);
	public static final SettingKey key365 = new SettingKey(KeyDefinitions.definition365);
	public static final SettingKey key366 = new SettingKey(KeyDefinitions.definition366);
	/**
	 * key367, key368 and key369 each have a getter. Together with the run at 358 to 361, they are
	 * the densest cluster of getter-backed keys below 400.
	 */
	public static final SettingKey key367 = new SettingKey(KeyDefinitions.definition367);
	public static final SettingKey key368 = new SettingKey(KeyDefinitions.definition368);
	/**
	 * key369 closes the three-key run. key370 to key408 have no getters.
	 */
	public static final SettingKey key369 = new SettingKey(KeyDefinitions.definition369);
	public static final SettingKey key370 = new SettingKey(KeyDefinitions.definition370);
	public static final SettingKey key371 = new SettingKey(KeyDefinitions.definition371);
	public static final SettingKey key372 = new SettingKey(KeyDefinitions.definition372);
	public static final SettingKey key373 = new SettingKey(KeyDefinitions.definition373);
	public static final SettingKey key374 = new SettingKey(KeyDefinitions.definition374);
	public static final SettingKey key375 = new SettingKey(KeyDefinitions.definition375);
	public static final SettingKey key376 = new SettingKey(KeyDefinitions.definition376);
	public static final SettingKey key377 = new SettingKey(KeyDefinitions.definition377);
	public static final SettingKey key378 = new SettingKey(KeyDefinitions.definition378);
	public static final SettingKey key379 = new SettingKey(KeyDefinitions.definition379);
	public static final SettingKey key380 = new SettingKey(KeyDefinitions.definition380);
	public static final SettingKey key381 = new SettingKey(KeyDefinitions.definition381);
	public static final SettingKey key382 = new SettingKey(KeyDefinitions.definition382);
	public static final SettingKey key383 = new SettingKey(KeyDefinitions.definition383);
	public static final SettingKey key384 = new SettingKey(KeyDefinitions.definition384);
	public static final SettingKey key385 = new SettingKey(KeyDefinitions.definition385);
	public static final SettingKey key386 = new SettingKey(KeyDefinitions.definition386);
	public static final SettingKey key387 = new SettingKey(KeyDefinitions.definition387);
	public static final SettingKey key388 = new SettingKey(KeyDefinitions.definition388);
	public static final SettingKey key389 = new SettingKey(KeyDefinitions.definition389);
	public static final SettingKey key390 = new SettingKey(KeyDefinitions.definition390);
	public static final SettingKey key391 = new SettingKey(KeyDefinitions.definition391);
	public static final SettingKey key392 = new SettingKey(KeyDefinitions.definition392);
	public static final SettingKey key393 = new SettingKey(KeyDefinitions.definition393);
	public static final SettingKey key394 = new SettingKey(KeyDefinitions.definition394);
	public static final SettingKey key395 = new SettingKey(KeyDefinitions.definition395);
	public static final SettingKey key396 = new SettingKey(KeyDefinitions.definition396);
	public static final SettingKey key397 = new SettingKey(KeyDefinitions.definition397);
	public static final SettingKey key398 = new SettingKey(KeyDefinitions.definition398);
	public static final SettingKey key399 = new SettingKey(KeyDefinitions.definition399);
	public static final SettingKey key400 = new SettingKey(KeyDefinitions.definition400);
	public static final SettingKey key401 = new SettingKey(KeyDefinitions.definition401);
	public static final SettingKey key402 = new SettingKey(KeyDefinitions.definition402);
	public static final SettingKey key403 = new SettingKey(KeyDefinitions.definition403);
	public static final SettingKey key404 = new SettingKey(KeyDefinitions.definition404);
	public static final SettingKey key405 = new SettingKey(KeyDefinitions.definition405);
	public static final SettingKey key406 = new SettingKey(KeyDefinitions.definition406);
	public static final SettingKey key407 = new SettingKey(KeyDefinitions.definition407);
	public static final SettingKey key408 = new SettingKey(KeyDefinitions.definition408);
	/**
	 * key409 and key410 have getters, getKey409 and getKey410. key411 between them and key412 does
	 * not.
	 */
	public static final SettingKey key409 = new SettingKey(KeyDefinitions.definition409);
	/**
	 * key410 is adjacent to key409 in both numbering and getter coverage. The gap at key411 means
	 * a loop over getters by number would fail to find getKey411.
	 */
	public static final SettingKey key410 = new SettingKey(KeyDefinitions.definition410);
	public static final SettingKey key411 = new SettingKey(KeyDefinitions.definition411);
	/**
	 * key412 has getKey412, and key416 has getKey416. key413, key414 and key415 have none.
	 */
	public static final SettingKey key412 = new SettingKey(KeyDefinitions.definition412);
	public static final SettingKey key413 = new SettingKey(KeyDefinitions.definition413);
	public static final SettingKey key414 = new SettingKey(KeyDefinitions.definition414);
	public static final SettingKey key415 = new SettingKey(KeyDefinitions.definition415);
	/**
	 * key416 is the last getter-backed key below 437. key417 to key436 are static-only.
	 */
	public static final SettingKey key416 = new SettingKey(KeyDefinitions.definition416);
	public static final SettingKey key417 = new SettingKey(KeyDefinitions.definition417);
	public static final SettingKey key418 = new SettingKey(KeyDefinitions.definition418);
	public static final SettingKey key419 = new SettingKey(KeyDefinitions.definition419);
	public static final SettingKey key420 = new SettingKey(KeyDefinitions.definition420);
	public static final SettingKey key421 = new SettingKey(KeyDefinitions.definition421);
	public static final SettingKey key422 = new SettingKey(KeyDefinitions.definition422);
	public static final SettingKey key423 = new SettingKey(KeyDefinitions.definition423);
	public static final SettingKey key424 = new SettingKey(KeyDefinitions.definition424);
	public static final SettingKey key425 = new SettingKey(KeyDefinitions.definition425);
	public static final SettingKey key426 = new SettingKey(KeyDefinitions.definition426);
	public static final SettingKey key427 = new SettingKey(KeyDefinitions.definition427);
	public static final SettingKey key428 = new SettingKey(KeyDefinitions.definition428);
	public static final SettingKey key429 = new SettingKey(KeyDefinitions.definition429);
	public static final SettingKey key430 = new SettingKey(KeyDefinitions.definition430);
	public static final SettingKey key431 = new SettingKey(KeyDefinitions.definition431);
	public static final SettingKey key432 = new SettingKey(KeyDefinitions.definition432);
	public static final SettingKey key433 = new SettingKey(KeyDefinitions.definition433);
	public static final SettingKey key434 = new SettingKey(KeyDefinitions.definition434);
	public static final SettingKey key435 = new SettingKey(KeyDefinitions.definition435);
	public static final SettingKey key436 = new SettingKey(KeyDefinitions.definition436);
	/**
	 * key437 has a getter, getKey437. key438 and key439 do not, so the getter list skips from 437
	 * to 440.
	 */
	public static final SettingKey key437 = new SettingKey(KeyDefinitions.definition437);
	public static final SettingKey key438 = new SettingKey(KeyDefinitions.definition438);
	public static final SettingKey key439 = new SettingKey(KeyDefinitions.definition439);
	/**
	 * key440 starts the final getter run, 440 to 444. These five keys, plus key437, are the first
	 * six getters declared below.
	 */
	public static final SettingKey key440 = new SettingKey(KeyDefinitions.definition440);
	public static final SettingKey key441 = new SettingKey(KeyDefinitions.definition441);
	public static final SettingKey key442 = new SettingKey(KeyDefinitions.definition442);
	public static final SettingKey key443 = new SettingKey(KeyDefinitions.definition443);
	/**
	 * key444 is the last key with a getter. key445 and key446 are reachable only through their
	 * static fields.
	 */
	public static final SettingKey key444 = new SettingKey(KeyDefinitions.definition444);
	public static final SettingKey key445 = new SettingKey(KeyDefinitions.definition445);
	/**
	 * Last assignment in class initialization. Once it finishes, all 447 key fields hold objects,
	 * and any getter called afterward returns a non-null value. Any key added later would need to
	 * go after this line and use definition447 to keep the numbering rule.
	 */
	public static final SettingKey key446 = new SettingKey(KeyDefinitions.definition446);
	/**
	 * This is an instance method but reads only a static field, so it returns the same key437 on
	 * INSTANCE or on any other SettingKeys object. The getters are not in numeric order: this
	 * block of six, 437 and 440 to 444, comes first, and the remaining 26 follow in ascending
	 * order from 39.
	 */
	public final SettingKey getKey437() { return key437; }
	/**
	 * There is no getKey438 or getKey439, so this returns key440, the next key with a getter. Each
	 * getter name carries the exact number of the field it returns.
	 */
	public final SettingKey getKey440() { return key440; }
	public final SettingKey getKey441() { return key441; }
	public final SettingKey getKey442() { return key442; }
	public final SettingKey getKey443() { return key443; }
	/**
	 * getKey444 is the last getter in the high-numbered block. The next getter, getKey39, restarts
	 * at a low number.
	 */
	public final SettingKey getKey444() { return key444; }
	/**
	 * From here to the end, the getters run in ascending key order: 39, 43 to 46, 104, 163 to 166,
	 * 185, 262 to 265, 358 to 361, 367 to 369, 409, 410, 412 and 416. Together with the six above,
	 * that makes 32 getters for 447 keys.
	 */
	public final SettingKey getKey39() { return key39; }
	public final SettingKey getKey43() { return key43; }
	public final SettingKey getKey44() { return key44; }
	public final SettingKey getKey45() { return key45; }
	/**
	 * getKey46 returns key46. The getter for key40 to key42 is absent, matching the gap in the
	 * fields noted above.
	 */
	public final SettingKey getKey46() { return key46; }
	/**
	 * getKey104 is the only getter between 47 and 162. It returns the object built from
	 * definition104.
	 */
	public final SettingKey getKey104() { return key104; }
	/**
	 * getKey163 to getKey166 mirror the four consecutive fields. Each returns the object set once
	 * during initialization, so repeated calls give identical references.
	 */
	public final SettingKey getKey163() { return key163; }
	public final SettingKey getKey164() { return key164; }
	public final SettingKey getKey165() { return key165; }
	public final SettingKey getKey166() { return key166; }
	/**
	 * getKey185 returns key185. It is the only getter between 167 and 261.
	 */
	public final SettingKey getKey185() { return key185; }
	/**
	 * getKey262 to getKey265 return the four fields built from definition262 to definition265.
	 * Because those fields are final, these getters never observe a later change.
	 */
	public final SettingKey getKey262() { return key262; }
	public final SettingKey getKey263() { return key263; }
	public final SettingKey getKey264() { return key264; }
	public final SettingKey getKey265() { return key265; }
	/**
	 * getKey358 to getKey361 cover the next four-key run. getKey362 to getKey366 do not exist.
	 */
	public final SettingKey getKey358() { return key358; }
	public final SettingKey getKey359() { return key359; }
	public final SettingKey getKey360() { return key360; }
	public final SettingKey getKey361() { return key361; }
	/**
	 * getKey367 to getKey369 cover the three-key run directly after the gap at 362 to 366.
	 */
	public final SettingKey getKey367() { return key367; }
	public final SettingKey getKey368() { return key368; }
	public final SettingKey getKey369() { return key369; }
	/**
	 * getKey409 and getKey410 are consecutive, but the following getter is getKey412, because
	 * key411 has none.
	 */
	public final SettingKey getKey409() { return key409; }
	public final SettingKey getKey410() { return key410; }
	/**
	 * getKey412 returns key412. Keys 413 to 415 have no getter, so the next and final getter is
	 * getKey416.
	 */
	public final SettingKey getKey412() { return key412; }
	/**
	 * getKey416 is the last method in the class. Like every getter here, it does no computation
	 * and no checks; it only returns the field set during class initialization.
	 */
	public final SettingKey getKey416() { return key416; }
}

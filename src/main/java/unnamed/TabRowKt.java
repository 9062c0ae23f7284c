/*
 * Composable tab row built from two restartable stages. TabRowImpl takes the selected index, fills
 * in defaults for each parameter whose bit is set in defaults, and calls TabRowWithSubcomposeImpl.
 * That stage wraps the tabs in a selectable-group surface whose content measures them. Each stage
 * packs per-parameter change state into an int, can skip its body when nothing changed, and
 * registers a restart lambda that re-enters through TabRowWithIndex or TabRow. Those entry points
 * OR bit 0 into the original changed flags, pass the result through ChangedFlags.update, and
 * ignore their final int argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

public abstract class TabRowKt {
    public static UnitResult TabRow(Modifier modifier, long containerColor, long contentColor,
            TriFunction indicator, Function2 divider, Function2 tabs, int changed, Composer composer,
            int ignoredFlags) {
        // Restart entry for TabRowWithSubcomposeImpl: the captured arguments are reused, and bit 0
        // is added to the original flags before they are updated.
        TabRowWithSubcomposeImpl(modifier, containerColor, contentColor, indicator, divider, tabs, composer, ChangedFlags.update(changed | 1));
        return UnitResult.INSTANCE;
    }

    public static UnitResult TabRowWithIndex(int selectedTabIndex, Modifier modifier, long containerColor,
            long contentColor, TriFunction indicator, Function2 divider, Function2 tabs, int changed,
            int defaults, Composer composer, int ignoredFlags) {
        // Restart entry for TabRowImpl: bit 0 is added so that the defaults block below is skipped
        // and the already-resolved captured values are kept.
        TabRowImpl(selectedTabIndex, modifier, containerColor, contentColor, indicator, divider, tabs, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitResult.INSTANCE;
    }

    public static final void TabRowImpl(final int selectedTabIndex, Modifier modifier,
            long containerColor, long contentColor, TriFunction indicator, Function2 divider,
            Function2 tabs, Composer composer, final int changed, final int defaults) {
        // i holds a slot of bits per parameter. For selectedTabIndex, 4 means changed and 2 means
        // unchanged. Each later parameter uses the same pair shifted left by 3: modifier 32/16,
        // containerColor 256/128, contentColor 2048/1024, and so on through tabs at
        // 1048576/524288.
        int i = changed;
        Composer currentComposer = composer.startRestartGroup(1445190381);
        // A defaulted parameter gets both bits of its slot (here 6), so the caller's value is
        // never compared.
        if ((defaults & 1) != 0) {
            i |= 6;
        } else if ((changed & 6) == 0) {
            i |= currentComposer.changed(selectedTabIndex) ? 4 : 2;
        }
        if ((defaults & 2) != 0) {
            i |= 48;
        } else if ((changed & 48) == 0) {
            i |= currentComposer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            int defaults2 = 128;
            // containerColor is compared only when it is not defaulted. A defaulted one is
            // recorded as unchanged (128), because its real value is computed later from the
            // composer.
            if ((defaults & 4) != 0 || !currentComposer.changed(containerColor)) {
                defaults2 = 128;
            } else {
                defaults2 = 256;
            }
            i |= defaults2;
        }
        if ((changed & 3072) == 0) {
            int i2 = (defaults & 8) == 0 && currentComposer.changed(contentColor) ? 2048 : 1024;
            i |= i2;
        }
        if ((defaults & 16) != 0) {
            // Defaulted indicator, divider and tabs slots are filled the same way with both bits,
            // for example 24576 for indicator.
            i |= 24576;
        } else if ((changed & 24576) == 0) {
            i |= currentComposer.changedInstance(indicator) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            i |= 196608;
        } else if ((changed & 196608) == 0) {
            i |= currentComposer.changedInstance(divider) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            i |= 1572864;
        } else if ((changed & 1572864) == 0) {
            i |= currentComposer.changedInstance(tabs) ? 1048576 : 524288;
        }
        // 599186 is the sum of every slot's unchanged value: 2 + 16 + 128 + 1024 + 8192 + 65536 +
        // 524288. The mask 599187 adds bit 0. The first argument is therefore false only when all
        // seven slots read unchanged and bit 0 is clear.
        if (currentComposer.shouldExecute((599187 & i) != 599186, i & 1)) {
            currentComposer.startDefaults();
            // On a restart, bit 0 is set by TabRowWithIndex and the captured arguments already
            // hold the resolved defaults. This block therefore runs only for a call without that
            // bit, or when the composer reports the defaults as invalid.
            if ((changed & 1) == 0 || currentComposer.getDefaultsInvalid()) {
                if ((defaults & 2) != 0) {
                    modifier = Modifier.Companion;
                }
                long containerColor2 = (defaults & 4) != 0 ? TabRowDefaultValues.INSTANCE.containerColor(currentComposer, 6) : containerColor;
                if ((defaults & 4) != 0) {
                    // -897 is the complement of 896 and clears bits 7 to 9. This drops
                    // containerColor's change state, since its value now comes from
                    // TabRowDefaultValues rather than from the caller.
                    i &= -897;
                }
                long contentColor2 = (defaults & 8) != 0 ? TabRowDefaultValues.INSTANCE.contentColor(currentComposer, 6) : contentColor;
                if ((defaults & 8) != 0) {
                    // -7169 is the complement of 7168 and clears contentColor's bits 10 to 12, for
                    // the same reason.
                    i &= -7169;
                }
                if ((defaults & 16) != 0) {
                    // The default indicator marks the selected tab's position and draws nothing
                    // when selectedTabIndex is past the end of the list. For example, index 3 with
                    // three tabs draws nothing.
                    indicator = ComposableLambdaFactory.remember(906699528, true, new TriFunction() {
                        public final void content(List list, Composer composer2, int flags) {
                            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                                androidx.compose.runtime.ComposerKt.traceEventStart(906699528, flags, -1,
                                        "androidx.compose.material3.TabRow.<anonymous> (TabRow.kt:1340)");
                            }
                            // Each branch opens a replace group under its own key, so the composer
                            // can tell the drawing branch from the empty one.
                            if (selectedTabIndex < list.size()) {
                                composer2.startReplaceGroup(436390614);
                                TabRowDefaultValues tabRowDefaults = TabRowDefaultValues.INSTANCE;
                                tabRowDefaults.indicator(tabRowDefaults.tabIndicatorOffset(Modifier.Companion, (TabPositionInfo) list.get(selectedTabIndex)), 0.0F, 0L, composer2, 3072, 6);
                                composer2.endReplaceGroup();
                            } else {
                                composer2.startReplaceGroup(436548218);
                                composer2.endReplaceGroup();
                            }
                            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                                androidx.compose.runtime.ComposerKt.traceEventEnd();
                            }
                        }

                        @Override
                        public Object invoke(Object o, Object o1, Object o2) {
                            content((List) o, (Composer) o1, ((Number) o2).intValue());
                            return UnitResult.INSTANCE;
                        }
                    }, currentComposer, 54);
                }
                if ((defaults & 32) != 0) {
                    divider = TabRowComposableSingletons.INSTANCE.defaultDivider();
                }
                containerColor = containerColor2;
                contentColor = contentColor2;
            } else {
                // The same slot bits are cleared on this path, so i has the same layout whichever
                // branch ran.
                currentComposer.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    i &= -897;
                }
                if ((defaults & 8) != 0) {
                    i &= -7169;
                }
            }
            currentComposer.endDefaults();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1445190381, i, -1, "androidx.compose.material3.TabRow (TabRow.kt:1348)");
            }
            // Shifting right by 3 drops selectedTabIndex's slot, moving modifier's bits into the
            // first slot that TabRowWithSubcomposeImpl reads. The mask 524286 keeps bits 1 to 18,
            // which covers the six remaining slots, and clears bit 0.
            TabRowWithSubcomposeImpl(modifier, containerColor, contentColor, indicator, divider, tabs, currentComposer, (i >> 3) & 524286);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            currentComposer.skipToGroupEnd();
        }
        RecomposeScopeHandle updateScope = currentComposer.endRestartGroup();
        // A non-null scope gets a lambda that reruns this call with the resolved values but the
        // original changed and defaults.
        if (updateScope != null) {
            final Modifier modifier2 = modifier;
            final Function2 finalDivider = divider;
            final long containerColor3 = containerColor;
            final long contentColor4 = contentColor;
            final TriFunction finalIndicator = indicator;
            final Function2 finalTabs = tabs;
            updateScope.updateScope((given0, given1) -> TabRowKt.TabRowWithIndex(selectedTabIndex, modifier2, containerColor3, contentColor4, finalIndicator, finalDivider, finalTabs, changed, defaults, (Composer) given0, ((Integer) given1).intValue()));
        }
    }

    public static final void TabRowWithSubcomposeImpl(final Modifier modifier, final long containerColor, final long contentColor,
            final TriFunction indicator, final Function2 divider,
            final Function2 tabs, Composer composer, final int changed) {
        int i;
        // This stage has no index parameter, so modifier's slot starts at bit 1. The flags from
        // TabRowImpl arrive already shifted to match.
        Composer currentComposer = composer.startRestartGroup(148841506);
        if ((changed & 6) == 0) {
            i = changed | (currentComposer.changed(modifier) ? 4 : 2);
        } else {
            i = changed;
        }
        if ((changed & 48) == 0) {
            i |= currentComposer.changed(containerColor) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            i |= currentComposer.changed(contentColor) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            i |= currentComposer.changedInstance(indicator) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            i |= currentComposer.changedInstance(divider) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            i |= currentComposer.changedInstance(tabs) ? 131072 : 65536;
        }
        // 74898 is the sum of the six unchanged values: 2 + 16 + 128 + 1024 + 8192 + 65536. With
        // bit 0 added as 74899, the same skip test as in TabRowImpl applies.
        if (currentComposer.shouldExecute((74899 & i) != 74898, i & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(148841506, i, -1, "androidx.compose.material3.TabRowWithSubcomposeImpl (TabRow.kt:762)");
            }
            // The surface gets the modifier extended with selectableGroup, so the row forms a
            // single selectable group.
            Modifier groupModifier = ModifierGroups.selectableGroup(modifier);
            ComposableBlock content = ComposableLambdaFactory.remember(-1815327065, true, new TabRowSubcomposeLambda(tabs, divider, indicator), currentComposer, 54);
            // Shifting left by 3 moves containerColor's slot to bits 7 to 9 (mask 896) and
            // contentColor's slot to bits 10 to 12 (mask 7168). Those match surface's third and
            // fourth arguments. 12582912 sets bits 22 and 23, the slot of the eighth argument,
            // where content sits.
            final int i2 = i << 3;
            SurfaceLayouts.surface(groupModifier, null, containerColor, contentColor, 0.0f, 0.0f, null, content, currentComposer, (i2 & 896) | 12582912 | (i2 & 7168), 114);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            currentComposer.skipToGroupEnd();
        }
        RecomposeScopeHandle updateScope = currentComposer.endRestartGroup();
        if (updateScope != null) {
            // The restart goes through TabRow rather than TabRowWithIndex, since this stage takes
            // no selected index; the original changed is passed back.
            updateScope.updateScope((given0, given1) -> TabRowKt.TabRow(modifier, containerColor, contentColor, indicator, divider, tabs, changed, (Composer) given0, ((Integer) given1).intValue()));
        }
    }
}

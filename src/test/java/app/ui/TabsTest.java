/*
 * Tests DetachableTabbedPane with its BaseTabbedPaneUI in a visible JFrame, on the event thread
 * through Ui.edt, reading the UI's scrollController and overflowMenu fields directly. show builds
 * ten tabs in a frame too narrow for them, so the strip scrolls; tab, sendToTabs and run give tab
 * bounds, press at a tab's centre on the tab panel, and fire named actions from the pane's action
 * map. The tests cover arrow scrolling, selection by click, key bindings and mnemonics, tab mouse
 * listeners, hover painting, the overflow menu, detaching into a window, and background and arrow
 * icons. Some tests run for both values of the painted flag.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** DetachableTabbedPane with BaseTabbedPaneUI, and PaintedTabbedPaneUI where it paints. */
class TabsTest {
    /**
     * Set by show, which each test calls first; both fields are replaced for every test.
     */
    private DetachableTabbedPane pane;
    private BaseTabbedPaneUI ui;

    @AfterEach
    void close() {
        Ui.disposeAll();
    }

    /** Ten tabs, every other one registered, in a frame too narrow for them. */
    private void show(boolean painted) throws Exception {
        Ui.edt(() -> {
            pane = new DetachableTabbedPane(painted);
            // The cast holds for both values of painted, since the parameterized tests pass both.
            ui = (BaseTabbedPaneUI) pane.getUI();
            for (int i = 0; i < 10; i++) {
                JPanel content = new JPanel();
                content.add(new JLabel("Content " + i));
                // Even tabs get true and odd tabs false; the background test relies on tab 1 being
                // false and tab 2 true.
                pane.addDetachableTab("Tab number " + i, content, i % 2 == 0);
            }
            JFrame frame = new JFrame("tabs");
            frame.add(pane);
            // 300 pixels is narrower than ten "Tab number i" tabs, so both scroll arrows show.
            frame.setSize(300, 150);
            frame.setVisible(true);
            frame.validate();
        });
    }

    /** The middle of a tab, in the tab panel's coordinates. */
    private Rectangle tab(int index) {
        // The tab's whole bounds; callers take the middle themselves.
        return pane.getBoundsAt(index);
    }

    private void sendToTabs(int id, int index) {
        Rectangle r = tab(index);
        // Events go to the tab panel rather than the pane, at the tab's centre; for example a tab
        // at x 100 with width 80 is hit at x 140.
        Ui.send(ui.scrollController.tabPanel, id, r.x + r.width / 2, r.y + r.height / 2);
    }

    private void run(String actionName, String command) {
        // Fires the named action from the pane's action map with the pane as source and the given
        // command string.
        pane.getActionMap().get(actionName).actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, command));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void arrowsScrollTheStripAndAClickSelects(boolean painted) throws Exception {
        show(painted);
        Ui.edt(() -> {
            assertTrue(pane.isLeftScrollVisible());
            assertTrue(pane.isRightScrollVisible());
            // One click on scrollBackButton makes tab 1 the leading tab and moves the viewport to
            // tab 1's x; scrollForwardButton then returns it to 0.
            ui.scrollController.scrollBackButton.doClick();
            assertEquals(1, ui.scrollController.leadingTabIndex);
            assertEquals(tab(1).x, ui.scrollController.viewport.getViewPosition().x);
            ui.scrollController.scrollForwardButton.doClick();
            assertEquals(0, ui.scrollController.viewport.getViewPosition().x);

            sendToTabs(MouseEvent.MOUSE_PRESSED, 2);
            assertEquals(2, pane.getSelectedIndex());
            java.awt.image.BufferedImage strip = Ui.paint(ui.scrollController.tabPanel);
            Rectangle r = tab(3);
            int background = ui.scrollController.tabPanel.getBackground().getRGB();
            boolean drawn = false;
            // Checks the row at tab 3's mid height, 5 pixels in from each side, for any pixel that
            // differs from the panel background.
            for (int x = r.x + 5; x < r.x + r.width - 5; x++) {
                drawn |= strip.getRGB(x, r.y + r.height / 2) != background;
            }
            assertTrue(drawn, "the tab panel draws the tabs");
        });
    }

    @Test
    void aTabChangeScrollsTheStripAndKeepsTheMenuHidden() throws Exception {
        show(false);
        List<Integer> leading = new ArrayList<>();
        javax.swing.JTextField field = new javax.swing.JTextField(8);
        Ui.edt(() -> {
            ((JPanel) pane.getComponentAt(0)).add(field);
            pane.validate();
            field.requestFocusInWindow();
            for (int i = 0; i < 3; i++) {
                ui.scrollController.scrollBackButton.doClick();
            }
        });
        // Runs outside edt so the event thread can pass the focus to the field before the next
        // step.
        Ui.waitFor(field::isFocusOwner);
        Ui.edt(() -> {
            pane.setSelectedIndex(1);
            pane.validate();
            // Selecting tab 1 brings it to the front of the strip without opening the overflow
            // menu.
            assertFalse(ui.overflowMenu.isVisible(), "no menu on a tab change");
            leading.add(ui.scrollController.leadingTabIndex);
        });
        for (javax.swing.JButton arrow : new javax.swing.JButton[] {ui.scrollController.scrollBackButton,
                ui.scrollController.scrollForwardButton, ui.scrollController.scrollForwardButton}) {
            Ui.edt(() -> {
                arrow.doClick();
                leading.add(ui.scrollController.leadingTabIndex);
            });
        }
        // After the selection tab 1 leads; scrollBackButton moves this to 2, and each
        // scrollForwardButton click takes it one tab back, to 1 and then to 0.
        assertEquals(List.of(1, 2, 1, 0), leading, "first visible tab after the selection and each arrow");
    }

    @Test
    void keyBindingsRunTheProjectsActions() throws Exception {
        show(false);
        Ui.edt(() -> {
            // Ctrl+PageDown is bound to ScrollBackTabAction, which selects the next tab, 0 → 1,
            // and navigatePageUp goes back to 0.
            Object name = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK));
            assertTrue(pane.getActionMap().get(name) instanceof ScrollBackTabAction);
            run((String) name, null);
            assertEquals(1, pane.getSelectedIndex());
            run("navigatePageUp", null);
            assertEquals(0, pane.getSelectedIndex());

            // Alt+T becomes a mnemonic for tab 7, and running its binding with command "t" selects
            // that tab.
            pane.setMnemonicAt(7, KeyEvent.VK_T);
            Object mnemonic = pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_DOWN_MASK));
            run((String) mnemonic, "t");
            assertEquals(7, pane.getSelectedIndex());
            // After tab 0 is removed, the tab that had mnemonic T is at index 6.
            pane.removeTabAt(0);
            run((String) mnemonic, "t");
            // Selection is reset to 0 first, so the final 6 comes from the mnemonic and not from
            // the selection left by the removal.
            pane.setSelectedIndex(0);
            run((String) mnemonic, "t");
            assertEquals(6, pane.getSelectedIndex(), "mnemonics follow a removed tab");
        });
    }

    @Test
    void mouseListenersHearTheTabPanel() throws Exception {
        show(false);
        List<String> heard = new ArrayList<>();
        Ui.edt(() -> {
            // Each listener reads getMouseTabIndex when it fires, so the recorded index is the tab
            // under the event.
            pane.addTabPressListener(e -> heard.add("press " + pane.getMouseTabIndex()));
            pane.addTabReleaseListener(e -> heard.add("release " + pane.getMouseTabIndex()));
            pane.addTabDragListener(e -> heard.add("drag " + pane.getMouseTabIndex()));
            pane.addTabExitListener(e -> heard.add("exit " + pane.getMouseTabIndex()));
            sendToTabs(MouseEvent.MOUSE_PRESSED, 1);
            sendToTabs(MouseEvent.MOUSE_DRAGGED, 2);
            sendToTabs(MouseEvent.MOUSE_RELEASED, 2);
            sendToTabs(MouseEvent.MOUSE_EXITED, 2);
        });
        // Dragging onto tab 2 reports tab 2, and leaving the panel reports -1.
        assertEquals(List.of("press 1", "drag 2", "release 2", "exit -1"), heard);
    }

    @Test
    void hoverHighlightsTheTabUnderThePointer() throws Exception {
        show(false);
        Ui.edt(() -> {
            Rectangle r = tab(1);
            // A pixel 3 right and 4 down from tab 1's corner changes colour while the pointer is
            // over the tab and returns to its earlier value after the exit.
            int before = Ui.paint(ui.scrollController.tabPanel).getRGB(r.x + 3, r.y + 4);
            sendToTabs(MouseEvent.MOUSE_MOVED, 1);
            assertNotEquals(before, Ui.paint(ui.scrollController.tabPanel).getRGB(r.x + 3, r.y + 4));
            sendToTabs(MouseEvent.MOUSE_EXITED, 1);
            assertEquals(before, Ui.paint(ui.scrollController.tabPanel).getRGB(r.x + 3, r.y + 4));
        });
    }

    @Test
    void overflowMenuSelectsATab() throws Exception {
        show(false);
        Ui.edt(() -> {
            // A new action with the pane as source opens the overflow menu, which has one item per
            // tab, 10 here.
            new ToggleTabOverflowAction().actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
            assertTrue(ui.overflowMenu.isVisible());
            assertEquals(10, ui.overflowMenu.getComponentCount());
            ((javax.swing.JMenuItem) ui.overflowMenu.getComponent(8)).doClick();
            assertEquals(8, pane.getSelectedIndex());
            // Running requestFocusForVisibleComponent after the menu choice hides the menu.
            run("requestFocusForVisibleComponent", null);
            assertFalse(ui.overflowMenu.isVisible());
        });
    }

    @Test
    void detachedTabReturnsToItsIndexWhenItsWindowCloses() throws Exception {
        show(false);
        Ui.edt(() -> {
            java.awt.Component content = pane.getComponentAt(3);
            // detachTab moves tab 3's content into a visible frame titled with the tab title,
            // which leaves 9 tabs.
            JFrame window = pane.detachTab(3);
            assertTrue(window.isShowing());
            assertEquals("Tab number 3", window.getTitle());
            assertEquals(9, pane.getTabCount());
            assertSame(content, window.getContentPane().getComponent(0));
            // Closing the window disposes it and puts the tab back at index 3 with its title and
            // content, and that tab becomes selected.
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            assertFalse(window.isDisplayable());
            assertEquals(10, pane.getTabCount());
            assertEquals("Tab number 3", pane.getTitleAt(3));
            assertSame(content, pane.getSelectedComponent());
        });
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void backgroundAndArrowIconsReachTheStrip(boolean painted) throws Exception {
        show(painted);
        Ui.edt(() -> {
            // The background reaches the tab panel and the content of tab 1, added with false, but
            // not the content of tab 2, added with true.
            pane.setBackground(Color.orange);
            assertEquals(Color.orange, ui.scrollController.tabPanel.getBackground());
            assertEquals(Color.orange, pane.getComponentAt(1).getBackground(), "added with idle false");
            assertNotEquals(Color.orange, pane.getComponentAt(2).getBackground(), "added with idle true");

            ImageIcon green = new ImageIcon(Ui.image(6, 6, Color.green));
            ImageIcon red = new ImageIcon(Ui.image(6, 6, Color.red));
            // The left icon is drawn on scrollForwardButton and the right icon on
            // scrollBackButton, so each colour is looked for on that button.
            pane.setLeftArrowIcon(green);
            pane.setRightArrowIcon(red);
            assertTrue(Ui.contains(Ui.paint(ui.scrollController.scrollForwardButton), Color.green));
            assertTrue(Ui.contains(Ui.paint(ui.scrollController.scrollBackButton), Color.red));
        });
    }
}

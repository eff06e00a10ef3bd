// Stand-in for the commercial JIDE wizard classes (com.jidesoft.wizard), which jide-oss lacks.
package com.jidesoft.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog that walks through the pages of a page list, one at a time, with Back, Next, Finish
 * and Cancel buttons (named BACK, NEXT, FINISH, CANCEL). Leaving a page fires PAGE_CLOSING to
 * it; a page whose listeners turned allowClosing off is not left. Entering a page fires
 * PAGE_OPENED. Finish and Cancel run the actions set for them (by default Finish and Cancel
 * close the dialog).
 */
public class WizardDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private PageList pageList = new PageList();

    private final JPanel pageHolder = new JPanel(new BorderLayout());

    private final JLabel titleLabel = new JLabel();

    private final ButtonPanel buttonPanel;

    private final JButton backButton = new JButton("< Back");

    private final JButton nextButton = new JButton("Next >");

    private final JButton finishButton = new JButton("Finish");

    private final JButton cancelButton = new JButton("Cancel");

    private Action finishAction;

    private Action cancelAction;

    private int current = -1;

    public WizardDialog(Frame owner, String title) {
        super(owner, title, true);
        Object gap = WizardStyle.get("Wizard.buttonGap");
        buttonPanel = new ButtonPanel(javax.swing.SwingConstants.TRAILING);
        buttonPanel.setButtonGap(gap instanceof Integer ? ((Integer) gap).intValue() : 6);
        backButton.setName(ButtonNames.BACK);
        nextButton.setName(ButtonNames.NEXT);
        finishButton.setName(ButtonNames.FINISH);
        cancelButton.setName(ButtonNames.CANCEL);
        buttonPanel.addButton(backButton, ButtonPanel.OTHER_BUTTON);
        buttonPanel.addButton(nextButton, ButtonPanel.OTHER_BUTTON);
        buttonPanel.addButton(finishButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        titleLabel.setFont(titleLabel.getFont().deriveFont(java.awt.Font.BOLD));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titleLabel, BorderLayout.NORTH);
        getContentPane().add(pageHolder, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        backButton.addActionListener(new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (current > 0 && closeCurrentPage(backButton)) {
                    show(current - 1);
                }
            }
        });
        nextButton.addActionListener(new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (current < pageList.getPageCount() - 1 && closeCurrentPage(nextButton)) {
                    show(current + 1);
                }
            }
        });
        setFinishAction(new AbstractAction("Finish") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (closeCurrentPage(finishButton)) {
                    dispose();
                }
            }
        });
        setCancelAction(new AbstractAction("Cancel") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    public PageList getPageList() {
        return pageList;
    }

    /** Shows the first page of the list. */
    public void setPageList(PageList pageList) {
        this.pageList = pageList == null ? new PageList() : pageList;
        current = -1;
        if (this.pageList.getPageCount() > 0) {
            show(0);
        } else {
            pageHolder.removeAll();
            updateButtons();
        }
    }

    public ButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    public AbstractDialogPage getCurrentPage() {
        return current < 0 ? null : pageList.getPage(current);
    }

    public void setFinishAction(Action action) {
        replaceAction(finishButton, finishAction, action);
        finishAction = action;
    }

    public void setCancelAction(Action action) {
        replaceAction(cancelButton, cancelAction, action);
        cancelAction = action;
    }

    private static void replaceAction(JButton button, Action old, Action action) {
        if (old != null) {
            button.removeActionListener(old);
        }
        if (action != null) {
            button.addActionListener(action);
        }
    }

    /**
     * Asks the current page whether it may be left: fires PAGE_CLOSING with the button as source.
     *
     * @return false when a listener of the page turned allowClosing off
     */
    public boolean closeCurrentPage(AbstractButton button) {
        AbstractDialogPage page = getCurrentPage();
        if (page == null) {
            return true;
        }
        page.setAllowClosing(true);
        page.firePageEvent(button, PageEvent.PAGE_CLOSING);
        if (!page.allowClosing()) {
            return false;
        }
        page.firePageEvent(button, PageEvent.PAGE_CLOSED);
        return true;
    }

    public boolean closeCurrentPage(java.awt.Component button) {
        return closeCurrentPage(button instanceof AbstractButton ? (AbstractButton) button : null);
    }

    private void show(int index) {
        AbstractDialogPage page = pageList.getPage(index);
        current = index;
        pageList.setCurrentPage(page);
        page.initialize();
        pageHolder.removeAll();
        pageHolder.add(page, BorderLayout.CENTER);
        titleLabel.setText(page.getTitle());
        page.firePageEvent(this, PageEvent.PAGE_OPENED);
        updateButtons();
        pageHolder.revalidate();
        pageHolder.repaint();
    }

    private void updateButtons() {
        int count = pageList.getPageCount();
        backButton.setEnabled(current > 0);
        nextButton.setEnabled(current >= 0 && current < count - 1);
        finishButton.setEnabled(count > 0);
    }
}

/*
 * Declares the message-fetch call that view models reach through getModel; the annotation names
 * MessageModuleImp as the class that carries it out.
 */
package com.solrato.laolv.ui.message.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

@PresenterBinding(implementation = MessageModuleImp.class)
public interface MessageModule extends ViewModelBase {

    ModuleCall<HttpResultMsg> getMessage(HashMap<String, Object> map);
}

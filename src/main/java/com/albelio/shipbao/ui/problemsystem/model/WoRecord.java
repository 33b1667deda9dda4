package com.albelio.shipbao.ui.problemsystem.model;

public class WoRecord {
}

package com.albelio.shipbao.model;

public class AccountRecord {
}

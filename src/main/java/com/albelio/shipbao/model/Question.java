package com.albelio.shipbao.model;

public class Question {
}
